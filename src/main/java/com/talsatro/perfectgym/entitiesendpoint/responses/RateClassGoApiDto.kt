package com.talsatro.perfectgym.entitiesendpoint

/**
 * Carries only the new rating's id, nothing else of the rating.
 */
data class RateClassGoApiResult(
    val ratingId: Long
)
