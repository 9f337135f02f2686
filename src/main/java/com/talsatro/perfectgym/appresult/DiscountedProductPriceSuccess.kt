/*
 * Successful discounted-price request holding the returned list of prices.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DiscountedProductPrice

data class DiscountedProductPriceSuccess(
    val prices: List<DiscountedProductPrice>
) : DiscountedProductPriceResult()
