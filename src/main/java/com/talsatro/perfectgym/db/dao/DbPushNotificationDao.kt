/*
 * Stores push notifications and their read state. The list comes from pushNotificationsS and a
 * single notification from pushNotificationS. markAsRead and markAllAsRead set isRead in place,
 * which makes both streams re-emit.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbPushNotification

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbPushNotification. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbPushNotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbPushNotification>)

    @Query("DELETE FROM DbPushNotification")
    fun clear()

    @Query("DELETE FROM DbPushNotification WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbPushNotification")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Returns an empty list when the id is absent. It does not filter on isDeleted, so a flagged
     * notification still appears.
     */
    @Query("SELECT * FROM DbPushNotification WHERE id = :id")
    fun pushNotificationS(id: Long): Observable<List<DbPushNotification>>

    // The newest notification comes first.
    @Query("SELECT * FROM DbPushNotification WHERE isDeleted = 0 ORDER BY sentDate DESC")
    fun pushNotificationsS(): Observable<List<DbPushNotification>>

    /**
     * An unknown id updates no row and raises no error.
     */
    @Query("UPDATE DbPushNotification SET isRead = 1 WHERE id = :id")
    fun markAsRead(id: Long)

    /**
     * Sets isRead on every row, including rows flagged deleted.
     */
    @Query("UPDATE DbPushNotification SET isRead = 1")
    fun markAllAsRead()

    // Removes the notifications sent before the threshold; dates compare as text.
    @Query("DELETE FROM DbPushNotification WHERE sentDate < :threshold")
    fun clearOutdated(threshold: String)
}
