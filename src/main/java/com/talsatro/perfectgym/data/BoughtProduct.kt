package com.talsatro.perfectgym.data

/**
 * A product the member bought, with the product's name and type and the name of the club.
 */
data class BoughtProduct(
    val id: Long,
    val productId: Long,
    val name: String,
    val type: String,
    val currentQuantity: Int?,
    val initialQuantity: Int?,
    val purchaseDateUtc: String,
    val expireDateUtc: String?,
    val clubId: Long,
    val clubName: String?
)
