/*
 * Adapts markAllNotificationsAsRead to a no-argument function returning the database's
 * Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplMarkAllNotificationsAsRead(private val db: PerfectGymDb) : () -> Completable { override fun invoke(): Completable = db.markAllNotificationsAsRead() }
