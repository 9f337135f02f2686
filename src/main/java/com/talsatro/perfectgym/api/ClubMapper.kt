/*
 * Converts a ClubGoApiDto into a DbClub by delegating each invocation to asClub.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubGoApiDto

internal object ClubMapper : (ClubGoApiDto) -> DbClub by ::asClub
