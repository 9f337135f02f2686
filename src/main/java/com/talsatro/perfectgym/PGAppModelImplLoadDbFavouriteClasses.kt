/*
 * Adapts loadDbFavouriteClasses to a no-argument function returning the database's Single list as
 * is.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Single

class PGAppModelImplLoadDbFavouriteClasses(private val db: PerfectGymDb) : () -> Single<List<DbFavouriteClassType>> { override fun invoke() = db.loadDbFavouriteClasses() }
