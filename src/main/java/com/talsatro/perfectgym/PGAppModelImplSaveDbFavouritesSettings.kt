/*
 * Adapts saveDbFavouritesSettings to a one-argument function returning the database's Completable
 * unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplSaveDbFavouritesSettings(private val db: PerfectGymDb) : (DbFavouritesSettings) -> Completable { override fun invoke(p1: DbFavouritesSettings): Completable = db.saveDbFavouritesSettings(p1) }
