/*
 * Holds one club contact record, where email and phone number default to null when they are
 * omitted.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ClubContactGoApiDto(
    val clubId: Long,
    val name: String,
    val companyId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val email: String? = null,
    val phoneNumber: String? = null
)
