/*
 * Response record for a referral rule, with the prize record's fields minus the photo.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ReferralRuleGoApiDto(
    val title: String,
    val description: String,
    val companyId: Long,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
