/*
 * Maps each step of the cancelling flow to a ConfirmationDialog state, shown in one reused window.
 * The question names the booking with its localized date and start time; the waiting step has no
 * buttons; the summary reports the result with OK. dismiss closes the window without going through
 * the flow's state.
 */
package com.talsatro.perfectgym.views.dialog.pt

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import io.reactivex.Observable

/**
 * The dialogs of cancelling a booked personal training: the question, the wait, and how it ended.
 */
class PtCancellingDialog(context: Context) : PGView<PtCancellingFlow.State, DialogEvent> {

    private val alert = ConfirmationDialog(context)

    override val eventS: Observable<DialogEvent> = alert.eventS

    override fun render(state: PtCancellingFlow.State?) = alert.render(
        when (state) {
            // Null and Idle both close the dialog.
            null, PtCancellingFlow.State.Idle -> null
            is PtCancellingFlow.State.Confirmation -> DialogState<Nothing>(
                title = DI.translate(R.string.android_pt_cancelling_confirmation_title),
                description = "${state.booking.name}, ${state.booking.localizedDate()} ${state.booking.displayStartTime()}",
                confirmText = DI.translate(R.string.glossary_yes),
                cancelText = DI.translate(R.string.glossary_no)
            )
            // Without buttons and without cancelling, this window stays until a later render
            // replaces it.
            PtCancellingFlow.State.InProgress -> DialogState<Nothing>(title = DI.translate(R.string.android_dialog_booking_waiting_title))
            is PtCancellingFlow.State.Summary -> DialogState<Nothing>(
                title = DI.translate(if (state.result is FetchDataResult.Success) R.string.android_pt_cancelling_success else R.string.android_pt_cancelling_failure),
                confirmText = DI.translate(R.string.android_dialog_ok)
            )
        }
    )

    /**
     * Closes the window directly and sends no DialogEvent.
     */
    fun dismiss() = alert.dismiss()
}
