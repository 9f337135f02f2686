/*
 * Wraps asOpeningHoursExceptions as a singleton function object, so the
 * ClubOpeningHoursExceptionGoApiDto-to-DbOpeningHoursExceptions mapping can be passed wherever
 * that function type is expected.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubOpeningHoursExceptionGoApiDto

internal object AsOpeningHoursExceptions : (ClubOpeningHoursExceptionGoApiDto) -> DbOpeningHoursExceptions by ::asOpeningHoursExceptions
