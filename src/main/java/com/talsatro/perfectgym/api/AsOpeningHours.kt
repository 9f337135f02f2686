/*
 * Wraps asOpeningHours as a singleton function object that maps a ClubOpeningHoursGoApiDto to a
 * DbOpeningHours.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubOpeningHoursGoApiDto

internal object AsOpeningHours : (ClubOpeningHoursGoApiDto) -> DbOpeningHours by ::asOpeningHours
