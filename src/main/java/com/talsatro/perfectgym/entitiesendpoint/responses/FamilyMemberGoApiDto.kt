package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * A person whose membership the account may use (check-in, bookings) besides its own.
 */
data class FamilyMemberGoApiDto(
    val id: Long,
    val remoteAccountId: Long,
    val companyId: Long,
    val firstName: String,
    val lastName: String,
    val dateFrom: String,
    val relationType: String,
    val homeClubId: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val birthDate: String? = null,
    val dateUntil: String? = null,
    val photoUrl: String? = null,
    val businessNumber: String? = null,
    val membershipName: String? = null,
    val membershipExpirationDate: String? = null
)
