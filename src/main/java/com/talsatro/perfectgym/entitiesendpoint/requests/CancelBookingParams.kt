/*
 * Identifies the class booking to cancel; accountRelationId is null unless a caller passes one.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class CancelBookingParams(
        val classBookingId: Long,
        val accountRelationId: Long? = null
)
