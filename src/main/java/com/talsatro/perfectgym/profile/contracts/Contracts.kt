/*
 * Holds the state the contracts screen renders and the events the screen sends to its model.
 */
package com.talsatro.perfectgym.profile.contracts

interface Contracts {

    /**
     * isInProgress is filled from the app-wide busy flag by the model.
     */
    data class State(
        val contracts: List<Item> = emptyList(),
        val isInProgress: Boolean = false,
        val isBuyContractAvailable: Boolean = false
    )

    sealed class Event {
        data class ChooseContractDetails(val id: Long) : Contracts.Event()
        data object BuyContract : Contracts.Event()

        data object ScreenOpened : Contracts.Event()
        data object Refresh : Contracts.Event()
    }
}
