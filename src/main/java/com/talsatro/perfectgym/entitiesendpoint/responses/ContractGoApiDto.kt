/*
 * Response model for a contract, linking account, company, remote account and payment plan ids
 * with status, deletion and additional flags and optional start, cancel and end date strings.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class ContractGoApiDto(
        val status: String?,
        val accountId: Long,
        val companyId: Long,
        val remoteAccountId: Long,
        val paymentPlanId: Long,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val startDate: String? = null,
        val cancelDate: String? = null,
        val endDate: String? = null,
        val isAdditional: Boolean
) {
    /**
     * Since status is a nullable String, any text parses, not only these four constants; each
     * constant's value equals its JSON name.
     */
    enum class Status(val value: String) {
        @Json(name = "Current") current("Current"),
        @Json(name = "Ended") ended("Ended"),
        @Json(name = "NotStarted") notStarted("NotStarted"),
        @Json(name = "Freezed") freezed("Freezed")
    }
}
