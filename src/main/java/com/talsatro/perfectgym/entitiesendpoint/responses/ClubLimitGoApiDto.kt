/*
 * Holds one club's limit record, and the limit itself is nullable.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClubLimitGoApiDto(
    val id: Long,
    val clubId: Long,
    val companyId: Long,
    val isDeleted: Boolean,
    val limit: Int?,
    val timestamp: Long,
)
