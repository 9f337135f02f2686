/*
 * Converts a ClassVisitGoApiDto into a DbClassesVisit by delegating each invocation to
 * asClassesVisit, so callers can pass it as a function.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassVisitGoApiDto

internal object ClassVisitMapper : (ClassVisitGoApiDto) -> DbClassesVisit by ::asClassesVisit
