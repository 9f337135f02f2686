/*
 * Holds one photo URL linked to a club, with bookkeeping fields.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClubPhotoGoApiDto(
        val clubId: Long,
        val photoUrl: String,
        val companyId: Long,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean
)
