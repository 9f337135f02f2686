package com.talsatro.perfectgym.views.dialog.classes

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.Session
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.views.dialog.AlertContent
import com.talsatro.perfectgym.views.dialog.AlertDialogView
import com.talsatro.perfectgym.views.dialog.DialogEvent
import io.reactivex.Observable

/**
 * Lists the member's sessions that overlap the class just booked; it shows while the list is not
 * empty and closes on OK.
 */
class OverlappingSessionsDialog(context: Context) : PGView<OverlappingSessionsDialog.State, DialogEvent> {

    private val alert = AlertDialogView(context)

    override val eventS: Observable<DialogEvent> = alert.eventS

    override fun render(state: State?) = alert.show(
        state?.info?.takeIf { it.isNotEmpty() }?.let { sessions ->
            AlertContent(
                DI.translate(R.string.android_dialog_overlapping_sessions_title),
                sessions.joinToString("\n") { "${it.name} ${it.localStartDateTime.getDisplayTime()} - ${it.localEndDateTime.getDisplayTime()}" },
                DI.translate(R.string.android_dialog_ok),
                null
            )
        }
    )

    fun dismiss() = alert.dismiss()

    data class State(val info: List<Session>)
}
