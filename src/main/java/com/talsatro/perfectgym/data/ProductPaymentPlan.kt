package com.talsatro.perfectgym.data

/**
 * A payment plan a product can be paid with.
 */
data class ProductPaymentPlan(
    val productId: Long,
    val paymentPlanId: Long,
    val name: String,
    val priceGrossValue: String,
    val priceGrossCurrency: String,
    val commitmentPeriodMonths: Int,
    val commitmentPeriodDays: Int,
    val paymentIntervalMonths: Int,
    val paymentIntervalDays: Int
)
