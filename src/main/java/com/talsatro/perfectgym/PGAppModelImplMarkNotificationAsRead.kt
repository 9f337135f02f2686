/*
 * Adapts markNotificationAsRead to a function of one Long, forwarded to the database unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplMarkNotificationAsRead(private val db: PerfectGymDb) : (Long) -> Completable { override fun invoke(p1: Long) = db.markNotificationAsRead(p1) }
