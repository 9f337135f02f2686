/*
 * Links one product to one payment plan, with a timestamp and a deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ProductPaymentPlanGoApiDto(
    val id: Long,
    val paymentPlanId: Long,
    val productId: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
