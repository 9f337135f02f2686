package com.talsatro.perfectgym.data

/**
 * Price of one product at one club after the member's discounts.
 */
data class DiscountedProductPrice(
    val productId: Long,
    val clubId: Long,
    val gross: Double,
    val net: Double,
    val vat: Double
)
