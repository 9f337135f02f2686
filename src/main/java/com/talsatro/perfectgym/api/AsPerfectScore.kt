/*
 * Wraps asPerfectScore as a singleton function object that maps a PerfectScoreElementGoApiDto to a
 * DbPerfectScore.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreElementGoApiDto

internal object AsPerfectScore : (PerfectScoreElementGoApiDto) -> DbPerfectScore by ::asPerfectScore
