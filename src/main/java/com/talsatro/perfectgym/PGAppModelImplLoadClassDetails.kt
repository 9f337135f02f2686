/*
 * Adapts loadClassDetails to a function of a Long, returning the database's Single of
 * ClassesDetails.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Single

class PGAppModelImplLoadClassDetails(private val db: PerfectGymDb) : (Long) -> Single<ClassesDetails> { override fun invoke(p1: Long) = db.loadClassDetails(p1) }
