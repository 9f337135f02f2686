/*
 * Turns ShowDialog commands into alert dialogs with one OK button, which only closes the dialog.
 */
package com.talsatro.perfectgym.util

import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ShowDialog

/**
 * Shows the dialog a ShowDialog command asks for on the resumed activity; nothing is shown while no
 * activity is resumed.
 */
object PGDialogPresenter : (ShowDialog) -> Unit {

    override fun invoke(command: ShowDialog) {
        val activity = getCurrentActivity() ?: return
        // For an inactive company the message lists the translated company line, the club phone
        // and the club e-mail, one per line. A null phone or e-mail is left out, so a club with
        // only an e-mail gives two lines.
        val message = when (command) {
            ShowDialog.FacebookDisabled -> DI.translate(R.string.android_dialog_facebook_disabled_message)
            is ShowDialog.CompanyNotActive -> listOfNotNull(
                DI.translate(R.string.android_dialog_company_not_active_message, null, command.info.companyName),
                command.info.clubPhone,
                command.info.clubEmail
            ).joinToString("\n")
        }
        AlertDialog.Builder(activity, R.style.BaseDialogTheme)
            .setMessage(message)
            .setPositiveButton(DI.translate(R.string.android_dialog_ok), null)
            .show()
    }
}
