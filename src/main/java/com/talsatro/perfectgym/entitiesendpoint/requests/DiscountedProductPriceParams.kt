/*
 * Request body for discounted prices of products at one club.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class DiscountedProductPriceParams(
        val productsIds: List<Long>,
        val clubId: Long
)  {
    /**
     * Construction throws IllegalArgumentException for more than 20 ids; an empty list or exactly
     * 20 passes.
     */
    init {
        require(productsIds.size <= 20) { "productsIds size must be at most 20" }
    }
}
