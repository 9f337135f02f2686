package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Discounted product prices for the selected club and whether they are loading.
 */
data class DiscountedPricesAppOutput(
    val discountedPricesS: Observable<Set<DiscountedProductPrice>>,
    val isBusyS: Observable<Boolean>
)
