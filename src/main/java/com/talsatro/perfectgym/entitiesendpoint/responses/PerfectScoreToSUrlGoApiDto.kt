/*
 * Holds a single URL string from the response.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PerfectScoreToSUrlGoApiDto(
    val url: String
)
