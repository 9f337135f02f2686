/*
 * Holds one facility record of a club, with its company, timestamp and deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClubFacilityGoApiDto(
    val clubId: Long,
    val name: String,
    val companyId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
