/*
 * Converts a ClassTypeRatingSummaryGoApiDto into a DbClassesTypesRatingSummary by delegating every
 * invocation to asClassesTypesRatingSummary.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeRatingSummaryGoApiDto

internal object ClassesTypesRatingSummaryMapper :
    (ClassTypeRatingSummaryGoApiDto) -> DbClassesTypesRatingSummary by ::asClassesTypesRatingSummary
