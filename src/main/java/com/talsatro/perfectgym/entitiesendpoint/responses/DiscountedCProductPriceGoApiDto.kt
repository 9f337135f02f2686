/*
 * Response model giving one product's discounted price at a club as gross, net and VAT amounts.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class DiscountedCProductPriceGoApiDto(
        val clubId: Long,
        val gross: Double,
        val net: Double,
        val productId: Long,
        val vat: Double
)
