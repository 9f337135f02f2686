/*
 * Holds one equipment entry of a club, with its quantity and a deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClubEquipmentGoApiDto(
    val clubId: Long,
    val name: String,
    val quantity: Int,
    val companyId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
