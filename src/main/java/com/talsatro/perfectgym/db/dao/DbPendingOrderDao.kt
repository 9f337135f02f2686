/*
 * Tracks locally placed orders, identified by paymentId, and reads them either raw or joined with
 * product names. Rows leave one by one through delete or all at once through clear, and there is
 * no timestamp query. pendingOrdersS needs DbProduct rows for the ordered products.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.PendingOrder

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Room queries on DbPendingOrder. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbPendingOrderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbPendingOrder>)

    @Query("DELETE FROM DbPendingOrder")
    fun clear()

    // Local rows are never flagged as deleted, so this purges nothing.
    @Query("DELETE FROM DbPendingOrder WHERE paymentId IS NULL")
    fun clearDeleted(): Completable

    /**
     * When nothing matches, the table is unchanged; a paymentId shared by several rows removes all
     * of them.
     */
    @Query("DELETE FROM DbPendingOrder WHERE paymentId = :paymentId")
    fun delete(paymentId: String)

    /**
     * Raw rows with no filter or order, including orders whose product is missing from DbProduct.
     */
    @Query("SELECT * FROM DbPendingOrder")
    fun dbPendingOrdersS(): Observable<List<DbPendingOrder>>

    // The newest order comes first.
    @Query("""SELECT DbPendingOrder.productId AS productId, DbProduct.name AS name, DbPendingOrder.time AS orderDate,
            DbPendingOrder.status AS status, DbPendingOrder.error AS error, DbPendingOrder.paymentId AS paymentId
            FROM DbPendingOrder JOIN DbProduct ON DbProduct.id = DbPendingOrder.productId
            ORDER BY DbPendingOrder.time DESC""")
    /**
     * The inner join drops orders whose productId has no DbProduct row, and DbProduct.isDeleted is
     * not checked. The aliases must match PendingOrder's field names for Room to map them, and the
     * stream re-emits when either table changes.
     */
    fun pendingOrdersS(): Observable<List<PendingOrder>>
}
