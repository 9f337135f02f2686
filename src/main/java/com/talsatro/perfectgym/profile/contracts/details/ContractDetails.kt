/*
 * Holds the contract details state and the screen's events. The state covers the contract, its
 * charge lists and how each list shows, the payment choice dialog, and the busy and freeze flags.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.data.ContractCharge
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.views.dialog.contract.ChoosePaymentsDialog

interface ContractDetails {

    /**
     * contract is null until the chosen contract is loaded; dialogState is null while the payment
     * choice is hidden.
     */
    data class State(
        val contract: RemoteAccountContract?,
        val outstandingCharges: List<ContractCharge>,
        val upcomingPayment: List<ContractCharge>,
        val outstandingChargesVisibility: ChargesVisibility,
        val upcomingPaymentsVisibility: ChargesVisibility,
        val dialogState: ChoosePaymentsDialog.State?,
        val isBusy: Boolean,
        val isContractFreezeVisible: Boolean
    )

    /**
     * INVISIBLE hides a list, VISIBLE shows it, and VISIBLE_WITH_BUTTONS also shows its buttons;
     * the model picks the value from the charges.
     */
    enum class ChargesVisibility {
        INVISIBLE, VISIBLE, VISIBLE_WITH_BUTTONS
    }

    /**
     * PayOffOutstanding, PayOffOutstandingAndUpcoming and HideDialog all close the payment choice
     * in the model.
     */
    sealed class Event {
        data object Refresh : Event()
        data object RedirectFromPaymentGate : Event()
        data object PayClicked : Event()
        data object DismissPayment : Event()
        data object RetryPayment : Event()
        data object PayOffOutstanding : Event()
        data object PayOffOutstandingAndUpcoming : Event()
        data object HideDialog : Event()
        data object FreezeContract : Event()
    }
}
