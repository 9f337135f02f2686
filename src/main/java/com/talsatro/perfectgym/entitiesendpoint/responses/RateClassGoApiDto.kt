/*
 * Holds only a ratingId, as a non-null Long.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class RateClassGoApiDto(
    val ratingId: Long
)
