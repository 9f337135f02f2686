package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.profile.contracts.Contracts

// Event names of the contracts and products screens.

fun FirebaseLogger.Companion.contractsActivityOnCreate(event: Contracts.Event): String? = when (event) {
    is Contracts.Event.ChooseContractDetails -> "contracts_choose_contract"
    Contracts.Event.BuyContract -> "contracts_buy_contract"
    Contracts.Event.ScreenOpened, Contracts.Event.Refresh -> null
}
