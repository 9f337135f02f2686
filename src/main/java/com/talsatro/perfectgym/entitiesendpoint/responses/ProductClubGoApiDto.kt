package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * Sale of a product at one club; priceGross is null when the club uses the product's default.
 */
data class ProductClubGoApiDto(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val productId: Long,
    val clubId: Long,
    val companyId: Long,
    val priceGross: MoneyGoApiDto? = null
)
