package com.talsatro.perfectgym.views.dialog.confirmation

import android.content.Context
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.views.dialog.AlertContent
import com.talsatro.perfectgym.views.dialog.AlertDialogView
import com.talsatro.perfectgym.views.dialog.DialogEvent
import io.reactivex.Observable

/**
 * A yes/no question; a null state closes it.
 */
fun confirmationDialog(title: String, cancelText: String, confirmText: String): AlertContent =
    AlertContent(title, null, confirmText, cancelText)

class ConfirmationDialog(context: Context) : PGView<AlertContent, DialogEvent> {

    private val alert = AlertDialogView(context)

    override val eventS: Observable<DialogEvent> = alert.eventS

    override fun render(state: AlertContent?) = alert.show(state)

    fun dismiss() = alert.dismiss()
}
