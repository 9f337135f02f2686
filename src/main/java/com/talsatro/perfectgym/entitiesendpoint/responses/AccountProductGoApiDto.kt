/*
 * A bought product with its purchase and optional expiry dates as strings, plus a timestamp and a
 * deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * A product the account bought; quantity is null for products not counted in sessions.
 */
data class AccountProductGoApiDto(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val purchaseDateUtc: String,
    val productId: Long,
    val clubId: Long,
    val quantity: QuantityGoApiDto? = null,
    val expireDateUtc: String? = null
) {
    /**
     * currentQuantity is required, while initialQuantity may be missing.
     */
    data class QuantityGoApiDto(
        val currentQuantity: Int,
        val initialQuantity: Int? = null
    )
}
