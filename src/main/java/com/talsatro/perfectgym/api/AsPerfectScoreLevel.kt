/*
 * Wraps asPerfectScoreLevel as a singleton function object that maps a PerfectScoreLevelGoApiDto
 * to a DbPerfectScoreLevel, usable as a plain function value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreLevelGoApiDto

internal object AsPerfectScoreLevel : (PerfectScoreLevelGoApiDto) -> DbPerfectScoreLevel by ::asPerfectScoreLevel
