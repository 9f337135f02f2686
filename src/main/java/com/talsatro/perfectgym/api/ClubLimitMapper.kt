/*
 * Converts a ClubLimitGoApiDto into a DbClubLimit; invocation is delegated directly to
 * asClubLimit.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubLimitGoApiDto

internal object ClubLimitMapper : (ClubLimitGoApiDto) -> DbClubLimit by ::asClubLimit
