/*
 * Adapts loadUpcomingClassesDetails to a function of a threetenbp Instant and a nullable Long. A
 * null Long is forwarded as null, so its meaning is left to the database.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Single

import org.threeten.bp.Instant

class PGAppModelImplLoadUpcomingClassesDetails(private val db: PerfectGymDb) : (Instant, Long?) -> Single<List<ClassesDetails>> { override fun invoke(p1: Instant, p2: Long?) = db.loadUpcomingClassesDetails(p1, p2) }
