/*
 * Wraps a reusable DialogView in an AlertDialog and drives it from DialogState values. render
 * fills the view and creates a window only when none is showing, so later states update the open
 * window in place. Button events from the view close the window first and then go out through
 * eventS. confirmationDialog and alarmSettingsDialog build ready-made states for it.
 */
package com.talsatro.perfectgym.views.dialog.confirmation

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Renderer
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.DialogView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * A dialog with an icon, a title, a message and up to two buttons. A non-null state shows it, null
 * closes it; a button click closes it too and reaches callers through eventS.
 */
class ConfirmationDialog(private val context: Context) : PGView<DialogState<*>, DialogEvent> {

    /**
     * A PublishRelay has no replay, so only subscribers present at the click get the event.
     */
    override val eventS: Relay<DialogEvent> = PublishRelay.create()

    private var dialog: AlertDialog? = null

    /**
     * This subscription is made once for the life of the view. Dismissing before accept means
     * subscribers already see isVisible as false when they react.
     */
    private val dialogView = DialogView<Any?, EmptyContent>(context).apply {
        eventS.subscribeForever {
            dismiss()
            this@ConfirmationDialog.eventS.accept(it)
        }
    }

    val isVisible: Boolean get() = dialog?.isShowing == true

    override fun render(state: DialogState<*>?) {
        if (state == null) {
            dismiss()
            return
        }
        dialogView.render(state)
        // A new AlertDialog is built only when none is showing. Otherwise the already-attached
        // view has just been updated.
        if (!isVisible) {
            dialog = AlertDialog.Builder(context, R.style.BaseDialogTheme)
                .setView(dialogView)
                .create().apply {
                    // Back presses and taps outside are ignored, so the window closes only through
                    // a button or render(null).
                    setCancelable(false)
                    show()
                }
        }
    }

    fun dismiss() {
        // The same dialogView is reused across windows, and Android refuses to add a view that
        // still has a parent. So it is detached here, before the next AlertDialog is built.
        dialog?.dismiss()
        (dialogView.parent as? android.view.ViewGroup)?.removeView(dialogView)
        dialog = null
    }

    /**
     * Fills DialogView's content type for dialogs with no content view; it renders nothing.
     */
    private class EmptyContent(context: Context) : View(context), Renderer<Any?> {
        override fun render(state: Any?) = Unit
    }
}

/**
 * The default button texts are translated on each call. Passing null drops a button.
 */
fun confirmationDialog(
    title: String?,
    cancelText: String? = DI.translate(R.string.android_common_dialog_button_cancel),
    confirmText: String? = DI.translate(R.string.android_common_dialog_button_confirm),
    iconResId: Int? = null,
    message: String? = null
): DialogState<Nothing> = DialogState(
    iconResId = iconResId,
    title = title,
    description = message,
    cancelText = cancelText,
    confirmText = confirmText
)

/**
 * Asks for the exact-alarm permission that class reminders need; confirm opens the system alarm
 * settings.
 */
val alarmSettingsDialog: DialogState<Nothing>
    get() = confirmationDialog(
        title = DI.translate(R.string.android_home_alarm_settings_missing),
        confirmText = DI.translate(R.string.android_home_alarm_settings_open),
        iconResId = R.drawable.ic_warning
    )
