/*
 * Holds one dated exception to a club's regular opening hours, as received from the API.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * openFrom and openUntil default to null, so callers can omit them.
 */
data class ClubOpeningHoursExceptionGoApiDto(
        val clubId: Long,
        val isClosed: Boolean,
        val dateFrom: String,
        val dateUntil: String,
        val companyId: Long,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val openFrom: String? = null,
        val openUntil: String? = null
)
