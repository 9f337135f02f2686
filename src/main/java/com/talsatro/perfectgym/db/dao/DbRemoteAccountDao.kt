/*
 * Stores remote accounts and streams them with their company and home club details. Writes block
 * the caller, and flagged rows remain until clearDeleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.RemoteAccountDetails

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbRemoteAccount. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbRemoteAccountDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbRemoteAccount>)

    @Query("DELETE FROM DbRemoteAccount")
    fun clear()

    @Query("DELETE FROM DbRemoteAccount WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbRemoteAccount")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * The inner join drops an account whose company row is absent. The left join leaves clubName
     * null when there is no home club. companyClubs counts the live clubs of the account's company
     * through the separate alias CompanyClub, independent of the home club join. A company with
     * three clubs, one of them flagged deleted, gives 2.
     */
    @Query("""SELECT DbRemoteAccount.id AS id, DbRemoteAccount.accountId AS accountId, DbRemoteAccount.companyId AS companyId,
            DbRemoteAccount.homeClubId AS homeClubId, DbRemoteAccount.isSelected AS isSelected,
            DbRemoteAccount.remoteId AS remoteId, DbRemoteAccount.businessNumber AS businessNumber,
            DbCompany.name AS companyName, DbCompany.photoUrl AS companyPhotoUrl, DbClub.name AS clubName,
            (SELECT COUNT(*) FROM DbClub AS CompanyClub WHERE CompanyClub.companyId = DbRemoteAccount.companyId
                AND CompanyClub.isDeleted = 0) AS companyClubs
            FROM DbRemoteAccount
            JOIN DbCompany ON DbCompany.id = DbRemoteAccount.companyId
            LEFT JOIN DbClub ON DbClub.id = DbRemoteAccount.homeClubId
            WHERE DbRemoteAccount.isDeleted = 0""")
    fun remoteAccountsDetailsS(): Observable<List<RemoteAccountDetails>>
}
