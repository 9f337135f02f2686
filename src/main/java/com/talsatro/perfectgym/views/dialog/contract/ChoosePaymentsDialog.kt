/*
 * Shows a three-button AlertDialog built from the two sums in State and sends one Event per
 * button. The last rendered state is kept, so rendering an equal state while the window is open
 * changes nothing. Any other render tears the window down and builds a new one.
 */
package com.talsatro.perfectgym.views.dialog.contract

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.formatAmount
import com.talsatro.perfectgym.widget.ContractCharges
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * Asks whether to pay only the outstanding charges or the outstanding and the upcoming ones. A
 * non-null state shows it, null closes it; each button sends its event.
 */
class ChoosePaymentsDialog(private val context: Context) : PGView<ChoosePaymentsDialog.State, ChoosePaymentsDialog.Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    private var state: State? = null
    private var dialog: AlertDialog? = null

    override fun render(state: State?) {
        // State is a data class, so equal amounts count as the same state. AlertDialog buttons
        // close the window on click, which makes isShowing false, so re-rendering the same state
        // after a click shows the dialog again.
        if (state == this.state && dialog?.isShowing == true) return
        // The old window is closed before the new state is stored, so two windows never stay open
        // side by side.
        dismiss()
        this.state = state
        if (state == null) return
        // Neutral pays only the outstanding sum, positive pays outstanding and upcoming, and
        // negative sends Hide. Each amount is formatted into its button text.
        dialog = AlertDialog.Builder(context, R.style.BaseDialogTheme)
            .setTitle(DI.translate(R.string.android_contract_details_choose_payments_title))
            .setNeutralButton(DI.translate(R.string.android_contract_details_pay_outstanding, null, formatAmount(state.outstanding))) { _, _ ->
                eventS.accept(Event.PayOutstanding)
            }
            .setPositiveButton(
                DI.translate(R.string.android_contract_details_pay_outstanding_and_upcoming, null, formatAmount(state.outstandingAndUpcoming))
            ) { _, _ -> eventS.accept(Event.PayOutstandingAndUpcoming) }
            .setNegativeButton(DI.translate(R.string.android_common_dialog_button_cancel)) { _, _ -> eventS.accept(Event.Hide) }
            .setCancelable(false)
            .show()
    }

    /**
     * The stored state is kept, but because the window is gone, the check in render fails and the
     * same state shows again.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The sums the two choices would pay.
     */
    data class State(
        val outstanding: ContractCharges.Charges,
        val outstandingAndUpcoming: ContractCharges.Charges
    )

    sealed class Event {
        data object PayOutstanding : Event()
        data object PayOutstandingAndUpcoming : Event()
        data object Hide : Event()
    }
}
