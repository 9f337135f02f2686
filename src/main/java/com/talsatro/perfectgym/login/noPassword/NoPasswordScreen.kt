/*
 * Renders ResetPassword.State and sends ResetPassword events, reusing the reset-password contract.
 * Tapping the send button emits EmailProvided with the text currently in the e-mail view, which
 * render fills from the state's email.
 */
package com.talsatro.perfectgym.login.noPassword

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.NoPasswordScreenBinding
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * Shows the e-mail given on the login screen and sends the link that sets the first password.
 */
class NoPasswordScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<ResetPassword.State, ResetPassword.Event> {

    /**
     * A PublishRelay keeps no value, so an event emitted before anyone subscribes is dropped.
     */
    override val eventS: Relay<ResetPassword.Event> = PublishRelay.create()

    /**
     * The layout is inflated and bound in one initializer, so binding is ready before the init
     * block below touches its views.
     */
    private val binding: NoPasswordScreenBinding = run {
        inflate(R.layout.no_password_screen, true)
        NoPasswordScreenBinding.bind(this)
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    init {
        with(binding) {
            toolbar.setupTitle(R.string.android_no_password_title)
            // The e-mail view is read at tap time, so the event carries whatever render last
            // placed there.
            noPasswordSendLinkButton.throttledClicks()
                    .map { ResetPassword.Event.EmailProvided(noPasswordEmail.text.toString()) }
                    .subscribeForever(eventS)
        }
    }

    override fun render(state: ResetPassword.State?) {
        with(binding) {
            // The loader shows only when isInProgress is true; a null state hides it.
            loader.roundLoader.visibility = if (state?.isInProgress == true) View.VISIBLE else View.GONE
            noPasswordEmail.text = state?.email
            // A null errorText clears any error shown earlier on the e-mail view.
            noPasswordEmail.error = state?.errorText
        }
    }
}
