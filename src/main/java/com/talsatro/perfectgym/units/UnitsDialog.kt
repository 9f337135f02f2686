/*
 * Shows a single-choice dialog of unit systems and reports the outcome on eventS. Picking an item
 * closes the dialog and sends UnitsConfirmEvent, and the cancel button closes it and sends
 * UnitsCancelEvent. The dialog field holds the open dialog, so render can be called on every state
 * and only the first non-null call builds one.
 */
package com.talsatro.perfectgym.units

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.appmodel.Units
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

sealed class UnitsDialogEvent

data class UnitsConfirmEvent(val units: Units) : UnitsDialogEvent()

object UnitsCancelEvent : UnitsDialogEvent()

/**
 * Lets the user pick metric or imperial units. render(units) shows it with the current choice
 * checked, render(null) closes it.
 */
class UnitsDialog(private val context: Context) {

    val eventS: Relay<UnitsDialogEvent> = PublishRelay.create()

    private var dialog: AlertDialog? = null

    fun render(units: Units?) {
        if (units == null) {
            dismiss()
            return
        }
        // A dialog already open is kept as it is, even if units changed, so repeated renders never
        // stack dialogs.
        if (dialog != null) return
        val systems = UnitSystem.values()
        dialog = AlertDialog.Builder(context, R.style.BaseDialogTheme)
            .setTitle(DI.translate(R.string.android_settings_units))
            .setSingleChoiceItems(
                arrayOf(DI.translate(R.string.android_settings_units_metric), DI.translate(R.string.android_settings_units_imperial)),
                systems.indexOf(units.length)
            ) { _, which ->
                dismiss()
                // The picked system is applied to both length and mass. The item index is read
                // into UnitSystem.values(), so the two labels above must stay in that enum's
                // order.
                eventS.accept(UnitsConfirmEvent(Units(length = systems[which], mass = systems[which])))
            }
            .setNegativeButton(DI.translate(R.string.android_common_dialog_button_cancel)) { _, _ ->
                dismiss()
                eventS.accept(UnitsCancelEvent)
            }
            .setCancelable(false)
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        // Clearing the field lets the next non-null render open a new dialog.
        dialog = null
    }
}
