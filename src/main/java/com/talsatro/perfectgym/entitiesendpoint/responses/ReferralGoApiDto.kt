/*
 * Referral record for an invited person; status is kept as a raw String, and only refereeLastName
 * has a default of null.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class ReferralGoApiDto(
    val accountId: Long,
    val remoteAccountId: Long,
    val refereeFirstName: String,
    val status: String,
    val clubId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val refereeLastName: String? = null
) {
    enum class Status(val value: String) {
        @Json(name = "InvitationSent") invitationSent("InvitationSent"),
        @Json(name = "ClubVisited") clubVisited("ClubVisited"),
        @Json(name = "ContractSigned") contractSigned("ContractSigned"),
        @Json(name = "PrizeCollected") prizeCollected("PrizeCollected")
    }
}
