/*
 * Custom view for the reset-password form. Clicks on the send button and the keyboard's Done
 * action are merged, throttled, and turned into EmailProvided events that carry the typed text,
 * which are published through eventS. render applies a state by showing the loader, the email and
 * the validation error.
 */
package com.talsatro.perfectgym.login.resetPassword

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ResetPasswordScreenBinding
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import java.util.concurrent.TimeUnit

class ResetPasswordScreen @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle), PGView<ResetPassword.State, ResetPassword.Event> {

    /**
     * A PublishRelay passes each event only to subscribers present at that moment, and it never
     * terminates with an error or completion.
     */
    override val eventS: Relay<ResetPassword.Event> = PublishRelay.create()
    private val binding: ResetPasswordScreenBinding

    init {
        inflate(R.layout.reset_password_screen, true)
        binding = ResetPasswordScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_reset_password_title)
        val loginButtonClickS = binding.resendPasswordResendButton.clicks()
        val editionDoneWithEnterS = binding.resendPasswordEmail
                .editorActions({ it == EditorInfo.IME_ACTION_DONE })
                .map { Unit }
        // throttleFirst keeps only the first trigger in each 300 ms window. A tap followed by Done
        // within 300 ms therefore sends one event, not two.
        loginButtonClickS
                .mergeWith(editionDoneWithEnterS)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .map { ResetPassword.Event.EmailProvided(binding.resendPasswordEmail.getString()) }
                .subscribeForever(eventS)
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    override fun render(state: ResetPassword.State?) {
        // A null state counts as not in progress, so the loader is hidden.
        binding.loader.roundLoader.visibility = if (state?.isInProgress == true) VISIBLE else GONE
        // The text is replaced only when it differs from the field, so re-rendering while the user
        // types does not reset the field or move the cursor.
        state?.email
                ?.takeIf { it != binding.resendPasswordEmail.text.toString() }
                ?.let { binding.resendPasswordEmail.setText(it) }
        // A null state or a null errorText clears the error shown on the field.
        binding.resendPasswordEmail.error = state?.errorText
    }
}
