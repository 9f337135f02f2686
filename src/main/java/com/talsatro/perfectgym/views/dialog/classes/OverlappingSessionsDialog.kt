/*
 * Turns a list of overlapping sessions into a ConfirmationDialog with one line per session and a
 * single OK button. Events and dismiss are forwarded from the inner dialog, so OK both closes the
 * window and emits ConfirmDialogEvent.
 */
package com.talsatro.perfectgym.views.dialog.classes

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.Session
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import io.reactivex.Observable

/**
 * Lists the member's sessions that overlap the class just booked; it shows while the list is not
 * empty and closes on OK.
 */
class OverlappingSessionsDialog(context: Context) : PGView<OverlappingSessionsDialog.State, DialogEvent> {

    private val alert = ConfirmationDialog(context)

    override val eventS: Observable<DialogEvent> = alert.eventS

    /**
     * A null state and an empty list both render null, which closes the dialog. No cancelText is
     * set, so confirm is the only button.
     */
    override fun render(state: State?) = alert.render(
        state?.info?.takeIf { it.isNotEmpty() }?.let { sessions ->
            DialogState<Nothing>(
                title = DI.translate(R.string.android_dialog_overlapping_sessions_title),
                description = sessions.joinToString("\n") { it.displayLine() },
                confirmText = DI.translate(R.string.android_dialog_ok)
            )
        }
    )

    fun dismiss() = alert.dismiss()

    data class State(val info: List<Session>)
}
