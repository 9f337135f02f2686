package com.talsatro.perfectgym.views.dialog.pt

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.views.dialog.AlertContent
import com.talsatro.perfectgym.views.dialog.AlertDialogView
import com.talsatro.perfectgym.views.dialog.DialogEvent
import io.reactivex.Observable

/**
 * The dialogs of cancelling a booked personal training: the question, the wait, and how it ended.
 */
class PtCancellingDialog(context: Context) : PGView<PtCancellingFlow.State, DialogEvent> {

    private val alert = AlertDialogView(context)

    override val eventS: Observable<DialogEvent> = alert.eventS

    override fun render(state: PtCancellingFlow.State?) = alert.show(
        when (state) {
            null, PtCancellingFlow.State.Idle -> null
            is PtCancellingFlow.State.Confirmation -> AlertContent(
                DI.translate(R.string.android_pt_cancelling_confirmation_title),
                "${state.booking.name}, ${state.booking.localizedDate()} ${state.booking.displayStartTime()}",
                DI.translate(R.string.glossary_yes),
                DI.translate(R.string.glossary_no)
            )
            PtCancellingFlow.State.InProgress -> AlertContent(DI.translate(R.string.android_dialog_booking_waiting_title), null, null, null)
            is PtCancellingFlow.State.Summary -> AlertContent(
                DI.translate(if (state.result is FetchDataResult.Success) R.string.android_pt_cancelling_success else R.string.android_pt_cancelling_failure),
                null,
                DI.translate(R.string.android_dialog_ok),
                null
            )
        }
    )

    fun dismiss() = alert.dismiss()
}
