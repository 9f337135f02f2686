/*
 * Maps each step of the booking flow to a ConfirmationDialog state. Idle shows nothing;
 * Confirmation asks yes or no, naming the slot and its start time; InProgress is a waiting title;
 * Summary shows success or failure with OK. ConfirmationDialog reuses an open window, so going
 * from question to waiting to summary updates one window.
 */
package com.talsatro.perfectgym.views.dialog.pt

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.pt.PtBookingFlow
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import io.reactivex.Observable

/**
 * The dialogs of booking a personal training in a free slot: the question, the wait, and how it ended.
 */
class PtBookingDialog(context: Context) : PGView<PtBookingFlow.State, DialogEvent> {

    private val alert = ConfirmationDialog(context)

    /**
     * The events carry no step, so the receiver must match a confirm against the state it last
     * rendered.
     */
    override val eventS: Observable<DialogEvent> = alert.eventS

    override fun render(state: PtBookingFlow.State?) = alert.render(
        when (state) {
            // Null and Idle both become null, which closes any open window.
            null, PtBookingFlow.State.Idle -> null
            is PtBookingFlow.State.Confirmation -> DialogState<Nothing>(
                title = DI.translate(R.string.android_pt_booking_confirmation_title),
                description = "${state.slot.name}, ${state.slot.startDateTime.toLocalDateTime().getDisplayTime()}",
                confirmText = DI.translate(R.string.glossary_yes),
                cancelText = DI.translate(R.string.glossary_no)
            )
            // A title with no buttons: since the window can't be cancelled, the member waits until
            // the next state arrives.
            PtBookingFlow.State.InProgress -> DialogState<Nothing>(title = DI.translate(R.string.android_dialog_booking_waiting_title))
            is PtBookingFlow.State.Summary -> DialogState<Nothing>(
                title = DI.translate(if (state.result is FetchDataResult.Success) R.string.android_pt_booking_success else R.string.android_pt_booking_failure),
                confirmText = DI.translate(R.string.android_dialog_ok)
            )
        }
    )
}
