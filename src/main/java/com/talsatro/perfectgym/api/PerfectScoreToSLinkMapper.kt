/*
 * Invoking this object converts a PerfectScoreToSUrlGoApiDto into a PerfectScoreToSLink through
 * the DTO's asPerfectScoreToSLink conversion.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.PerfectScoreToSLink
import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreToSUrlGoApiDto

object PerfectScoreToSLinkMapper : (PerfectScoreToSUrlGoApiDto) -> PerfectScoreToSLink by { dto ->
    dto.asPerfectScoreToSLink()
}
