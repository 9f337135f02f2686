/*
 * Custom view for the password step: it inflates its layout, turns user actions into Password
 * events on a relay, and draws each Password.State. Pressing login or the keyboard's done action
 * submits the current password text, and the reset button asks for password recovery. The email
 * field is shown but disabled.
 */
package com.talsatro.perfectgym.login.password

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PasswordScreenBinding
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PasswordScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<Password.State, Password.Event> {

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * The layout is inflated into this view itself, so the binding is made from this view rather
     * than from a separate root.
     */
    private val binding: PasswordScreenBinding = run {
        inflate(R.layout.password_screen, true)
        PasswordScreenBinding.bind(this)
    }

    /**
     * A PublishRelay replays nothing, so events emitted before a subscriber attaches are lost.
     */
    override val eventS: Relay<Password.Event> = PublishRelay.create()

    override fun render(state: Password.State?) {
        with(binding) {
            loader.roundLoader.visibility = if (state?.isInProgress == true) View.VISIBLE else View.GONE
            // Writes the field only when the text differs, so a state that echoes what the user
            // typed does not rewrite it.
            if (state?.password != passwordEditText.text.toString()) {
                passwordEditText.setText(state?.password)
            }
            passwordEmailInput.setText(state?.email)
            // A null error clears any previous error on the layout.
            if (state != null) passwordLayout.error = state.passwordError
        }
    }

    init {
        with(binding) {
            toolbar.setupTitle(R.string.android_login_title)
            passwordEmailInput.isEnabled = false
            Observable.merge<Password.Event>(
                loginButton.clicks()
                    .mergeWith(passwordEditText.editorActions { it == EditorInfo.IME_ACTION_DONE }
                        .map { })
                    .throttleFirst(300L, TimeUnit.MILLISECONDS)
                    .map { Password.Event.PasswordProvided(passwordEditText.getString()) },
                resetPasswordButton.throttledClicks()
                    .map { Password.Event.PasswordForgotten })
                .subscribeForever(eventS)
        }
    }

}
