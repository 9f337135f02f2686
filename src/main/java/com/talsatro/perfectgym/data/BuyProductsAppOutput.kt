package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Orders the user started paying for and whether a payment step waits on the user.
 */
data class BuyProductsAppOutput(
    val pendingOrdersS: Observable<List<PendingOrder>>,
    val userHandledS: Observable<Boolean>
)
