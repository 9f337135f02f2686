package com.talsatro.perfectgym.entitiesendpoint

/**
 * Identifies the class visit whose rating is dismissed.
 */
data class DismissRatingParams(
        val classVisitId: Long
)
