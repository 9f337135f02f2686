/*
 * Custom view where the user enters the email for a password reset. It inflates its layout into
 * itself and turns clicks on the resend button and the keyboard Done action into EmailProvided
 * events that carry the field's current text. render feeds model state back into the view: loader
 * visibility, the email text and the field's error.
 */
package com.talsatro.perfectgym.login.resetPasswordFacebook

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ResetPasswordFacebookScreenBinding
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ResetPasswordFacebookScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<ResetPassword.State, ResetPassword.Event> {

    /**
     * PublishRelay never terminates, and events emitted while nothing is subscribed are lost.
     */
    override val eventS: Relay<ResetPassword.Event> = PublishRelay.create()

    /**
     * Inflating with attach set to true adds the layout as children of this view, so the binding
     * binds to this view itself.
     */
    private val binding: ResetPasswordFacebookScreenBinding = run {
        inflate(R.layout.reset_password_facebook_screen, true)
        ResetPasswordFacebookScreenBinding.bind(this)
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    init {
        with(binding) {
            toolbar.setupTitle(R.string.android_reset_password_title)
            // Both sources are merged before throttling, so a click and a Done press within 300 ms
            // of the first produce one event; map {} turns editor actions into Unit to match
            // clicks.
            Observable.merge(
                    resendPasswordResendButton.clicks(),
                    resendPasswordEmail.editorActions { it == EditorInfo.IME_ACTION_DONE }.map {})
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .map { ResetPassword.Event.EmailProvided(resendPasswordEmail.getString()) }
                    .subscribeForever(eventS)
        }
    }

    override fun render(state: ResetPassword.State?) {
        with(binding) {
            loader.roundLoader.visibility = if (state?.isInProgress == true) View.VISIBLE else View.GONE
            // The text is set only when it differs, so echoing the user's own typing back does not
            // reset the field or its cursor.
            state?.email?.let { if (it != resendPasswordEmail.text.toString()) resendPasswordEmail.setText(it) }
            // A null state or a null errorText clears the error.
            resendPasswordEmail.error = state?.errorText
        }
    }


}
