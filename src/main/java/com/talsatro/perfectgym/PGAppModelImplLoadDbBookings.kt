/*
 * Adapts loadDbBookings to a no-argument function returning the database's Single list of
 * bookings.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Single

class PGAppModelImplLoadDbBookings(private val db: PerfectGymDb) : () -> Single<List<DbBooking>> { override fun invoke() = db.loadDbBookings() }
