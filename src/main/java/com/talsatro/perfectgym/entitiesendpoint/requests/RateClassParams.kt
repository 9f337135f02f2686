/*
 * Holds a class visit id and rating, each null unless supplied.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class RateClassParams(
    val classVisitId: Long? = null,
    val rating: Int? = null
)
