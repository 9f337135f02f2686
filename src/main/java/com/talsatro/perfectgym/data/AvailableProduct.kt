package com.talsatro.perfectgym.data

/**
 * A product sold in a club, with its club price and the category it is listed under (null when
 * it has none).
 */
data class AvailableProduct(
    val productId: Long,
    val name: String,
    val description: String?,
    val type: String,
    val validityInPeriodSeconds: Long?,
    val validityTrigger: String,
    val availableFor: String,
    val value: String,
    val currencyIso: String,
    val priceGrossValue: String?,
    val priceGrossCurrency: String?,
    val productCategoryId: Long?,
    val order: Int?
)
