/*
 * Response record for a referral prize; photoUrl alone is nullable, null by default.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ReferralPrizeGoApiDto(
    val name: String,
    val description: String,
    val companyId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val photoUrl: String? = null
)
