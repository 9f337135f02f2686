/*
 * Response record tying an account id to company, home club and remote ids; businessNumber alone
 * is optional, null by default.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class RemoteAccountGoApiDto(
    val accountId: Long,
    val companyId: Long,
    val homeClubId: Long,
    val isSelected: Boolean,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val remoteId: Long,
    val businessNumber: String? = null
)
