/*
 * Adapts loadDbProductsCategoriesForCompany to a function of one Long, which is handed to the
 * database as is.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Single

class PGAppModelImplLoadDbProductsCategoriesForCompany(private val db: PerfectGymDb) : (Long) -> Single<List<DbProductCategory>> { override fun invoke(p1: Long) = db.loadDbProductsCategoriesForCompany(p1) }
