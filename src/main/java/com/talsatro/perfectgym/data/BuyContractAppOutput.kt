/*
 * Bundles the two buy-contract states the screen observes together.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether the user can buy a contract in the app and whether its link is being made.
 */
data class BuyContractAppOutput(
    val contractPurchaseAvailableStateS: Observable<Boolean>,
    val isGeneratingBuyContractLinkStateS: Observable<Boolean>
) {
    /**
     * Returns the contractPurchaseAvailableStateS stream itself, unchanged.
     */
    fun isBuyContractAvailable(): Observable<Boolean> = contractPurchaseAvailableStateS
}
