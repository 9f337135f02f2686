/*
 * Custom view that shows the account email, a loader and a confirmation dialog, and reports user
 * actions. Throttled clicks on the resend button emit SendClicked into eventS, and any dialog
 * event emits HideDialog. render maps each State onto the views and shows the dialog only while
 * showConfirmationDialog is true.
 */
package com.talsatro.perfectgym.profile.settings.password

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ResetPasswordScreenBinding
import com.talsatro.perfectgym.profile.settings.password.ChangePassword.Event
import com.talsatro.perfectgym.profile.settings.password.ChangePassword.State
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ChangePasswordScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<State, Event> {

    /**
     * A PublishRelay keeps no value, so events emitted before a subscriber attaches are lost.
     */
    override val eventS: Relay<Event> = PublishRelay.create<Event>()

    private val dialog = ConfirmationDialog(context)

    private val binding: ResetPasswordScreenBinding

    init {
        // Must run before bind, which looks up the child views that this inflation attaches to the
        // layout.
        inflate(R.layout.reset_password_screen, true)
        binding = ResetPasswordScreenBinding.bind(this)

        with(binding) {
            toolbar.setupTitle(R.string.android_change_password_title)
            resendPasswordResendButton.throttledClicks().map { Event.SendClicked }
                .subscribeForever(eventS)
            dialog.eventS.map { Event.HideDialog }.subscribeForever(eventS)
        }
    }

    override fun onDetachedFromWindow() {
        // Closes a showing dialog when the screen leaves the window.
        dialog.dismiss()
        super.onDetachedFromWindow()
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * A null state clears the email, hides the loader and hides the dialog.
     */
    override fun render(state: State?) = with(binding) {
        resendPasswordEmail.setText(state?.email.orEmpty())
        loader.roundLoader.visibility = if (state?.isBusy == true) View.VISIBLE else View.GONE
        renderDialog(state?.showConfirmationDialog == true)
    }

    private fun renderDialog(show: Boolean) {
        // The dialog gets null when the flag is false; while it is true, a fresh DialogState is
        // built on every render.
        dialog.render(if (show) createDialogState() else null)
    }

    private fun createDialogState(): DialogState<*> =
        confirmationDialog(
            DI.translate(R.string.android_dialog_change_password_title),
            null,
            DI.translate(R.string.android_common_dialog_button_ok),
            R.drawable.ic_email_sent
        )
}
