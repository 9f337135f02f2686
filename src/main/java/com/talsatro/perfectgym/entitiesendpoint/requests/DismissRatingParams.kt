/*
 * Request body naming, by class visit id, the rating to dismiss.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class DismissRatingParams(
        val classVisitId: Long
)
