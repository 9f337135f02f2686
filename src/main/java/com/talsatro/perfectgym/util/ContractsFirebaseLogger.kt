/*
 * Maps contract list and contract details events to analytics names, where null means not logged.
 * Neither when has an else, so a new event must be given a name or null before the code compiles.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.profile.contracts.Contracts
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails

// Event names of the contracts and products screens.

fun FirebaseLogger.Companion.contractsActivityOnCreate(event: Contracts.Event): String? = when (event) {
    is Contracts.Event.ChooseContractDetails -> "contracts_choose_contract"
    Contracts.Event.BuyContract -> "contracts_buy_contract"
    // Opening the screen and refreshing are not logged.
    Contracts.Event.ScreenOpened, Contracts.Event.Refresh -> null
}

fun FirebaseLogger.Companion.contractDetailsEvent(event: ContractDetails.Event): String? = when (event) {
    ContractDetails.Event.PayClicked -> "contract_details_pay"
    ContractDetails.Event.PayOffOutstanding -> "contract_details_pay_outstanding"
    ContractDetails.Event.PayOffOutstandingAndUpcoming -> "contract_details_pay_outstanding_and_upcoming"
    ContractDetails.Event.RetryPayment -> "contract_details_retry_payment"
    ContractDetails.Event.FreezeContract -> "contract_details_freeze_contract"
    // Payment-gate redirects, payment dismissals, dialog hides and refreshes give null. Only the
    // user's payment and freeze actions are named.
    ContractDetails.Event.Refresh, ContractDetails.Event.RedirectFromPaymentGate, ContractDetails.Event.DismissPayment,
    ContractDetails.Event.HideDialog -> null
}
