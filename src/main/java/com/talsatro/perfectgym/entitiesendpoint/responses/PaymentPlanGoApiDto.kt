/*
 * Immutable data holder for one payment plan record, with value-based equality from the data
 * class.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * Commitment period and payment interval are each held as separate month and day counts, and the
 * gross price reuses MoneyGoApiDto.
 */
data class PaymentPlanGoApiDto(
    val companyId: Long,
    val name: String,
    val priceGross: MoneyGoApiDto,
    val commitmentPeriodMonths: Int,
    val commitmentPeriodDays: Int,
    val paymentIntervalMonths: Int,
    val paymentIntervalDays: Int,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
