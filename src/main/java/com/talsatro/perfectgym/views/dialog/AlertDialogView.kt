package com.talsatro.perfectgym.views.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.R
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * What an alert shows; a null button text leaves that button out.
 */
data class AlertContent(val title: String?, val message: String?, val confirmText: String?, val cancelText: String?)

/**
 * Shows one non-cancelable alert at a time: a new content replaces the alert shown, null closes it.
 * The buttons send ConfirmDialogEvent and CancelDialogEvent.
 */
class AlertDialogView(private val context: Context) {

    val eventS: Relay<DialogEvent> = PublishRelay.create()

    private var content: AlertContent? = null
    private var dialog: AlertDialog? = null

    fun show(newContent: AlertContent?) {
        if (newContent == content) return
        content = newContent
        dismiss()
        if (newContent == null) return
        dialog = AlertDialog.Builder(context, R.style.BaseDialogTheme)
            .setTitle(newContent.title)
            .setMessage(newContent.message)
            .apply {
                newContent.confirmText?.let { setPositiveButton(it) { _, _ -> eventS.accept(ConfirmDialogEvent) } }
                newContent.cancelText?.let { setNegativeButton(it) { _, _ -> eventS.accept(CancelDialogEvent) } }
            }
            .setCancelable(false)
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
