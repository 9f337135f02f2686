package com.talsatro.perfectgym.data

/**
 * A contract with the name and price of its payment plan and the name of the home club of its
 * remote account.
 */
data class RemoteAccountContract(
    val id: Long,
    val companyId: Long,
    val remoteAccountId: Long,
    val status: String?,
    val startDate: String?,
    val cancelDate: String?,
    val endDate: String?,
    val isAdditional: Boolean,
    val paymentPlanId: Long,
    val name: String,
    val payment: String,
    val currencyIso: String,
    val commitmentPeriodMonths: Int,
    val commitmentPeriodDays: Int,
    val paymentIntervalMonths: Int,
    val paymentIntervalDays: Int,
    val homeClubName: String?
)
