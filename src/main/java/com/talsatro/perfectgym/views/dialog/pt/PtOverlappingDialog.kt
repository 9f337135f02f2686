/*
 * Shows a non-cancelable AlertDialog for overlapping personal-training content while the rendered
 * state is non-null, and removes it when the state turns null. render drives everything: it skips
 * repeated states, lets setupDialog create or destroy the dialog, then pushes the state and the
 * translated confirm and cancel labels into the DialogView. Button events from the DialogView are
 * forwarded into this view's eventS relay.
 */
package com.talsatro.perfectgym.views.dialog.pt

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.DialogView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class PtOverlappingDialog(private val context: Context) : PGView<PtOverlappingBox.State, DialogEvent> {
    override val eventS: Relay<DialogEvent> = PublishRelay.create()

    private var currentState: PtOverlappingBox.State? = null

    private var dialog: AlertDialog? = null

    private var dialogView: DialogView<PtOverlappingBox.State, PtOverlappingBox>? = null

    override fun render(state: PtOverlappingBox.State?) {
        // Re-rendering an equal state neither rebuilds the dialog nor re-renders its content.
        if (currentState == state) return
        currentState = state
        setupDialog(state != null)
        dialogView?.render(DialogState(
                contentState = state,
                confirmText = DI.translate(R.string.android_dialog_pt_overlapping_pt_button_confirm),
                cancelText = DI.translate(R.string.android_dialog_pt_overlapping_pt_button_cancel)))
    }

    fun dismiss() = dialog?.dismiss()

    private fun createDialog() {
        dialogView = DialogView<PtOverlappingBox.State, PtOverlappingBox>(context, PtOverlappingBox(context)).apply {
            eventS.subscribeForever(this@PtOverlappingDialog.eventS)
        }
        dialog = AlertDialog.Builder(context, R.style.BaseDialogTheme)
                .setView(dialogView)
                .create().apply {
                    // With cancelling turned off, back presses and outside touches cannot close
                    // the dialog; it closes only through dismiss.
                    setCancelable(false)
                    show()
                }
    }

    private fun setupDialog(showDialog: Boolean) {
        when {
            // A dialog is built only when a non-null state arrives and none exists; destroyDialog
            // clears the field so the next non-null state builds a fresh one.
            showDialog && dialog == null -> createDialog()
            !showDialog && dialog != null -> destroyDialog()
        }
    }

    private fun destroyDialog() {
        dismiss()
        dialog = null
    }
}
