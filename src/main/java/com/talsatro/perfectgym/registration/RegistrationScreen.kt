/*
 * Registration form as a custom view that turns user input into events and draws a state back onto
 * its fields. Setup inflates the layout, shows the name fields only in multi-company mode, and
 * subscribes the merged input streams to the event relay for the view's lifetime. Each event
 * carries all four field texts read at the moment of the input, not earlier copies. Rendering
 * hides or shows the loader and, given a state, rewrites the fields and their error messages.
 */
package com.talsatro.perfectgym.registration

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.RegistrationScreenBinding
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setString
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class RegistrationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle), PGView<Registration.State, Registration.Event> {

    /**
     * Observers only get events emitted after they subscribe, since a publish relay keeps no past
     * values.
     */
    override val eventS: Relay<Registration.Event> = PublishRelay.create()

    private val binding: RegistrationScreenBinding

    val toolbar: Toolbar
        get() = binding.toolbar

    init {
        inflate(R.layout.registration_screen, true)
        binding = RegistrationScreenBinding.bind(this)
        with(binding) {
            // Hidden name fields still feed their text into every Validate and Register event.
            firstNameLayout.visibility = if (DI.config.multiCompany) View.VISIBLE else View.GONE
            lastNameLayout.visibility = if (DI.config.multiCompany) View.VISIBLE else View.GONE
            toolbar.setupTitle(if (DI.config.multiCompany) R.string.android_registration_title else R.string.android_get_started)
            registerButton.setText(if (DI.config.multiCompany) R.string.android_registration_register_now else R.string.android_get_started)

            // This subscription is not tied to window attach or detach.
            collectAllEvents().subscribeForever(eventS)
        }
    }

    private fun collectAllEvents(): Observable<Registration.Event> = with(binding) {
        // The focus Boolean is dropped, so gaining and losing focus on any of the four fields both
        // yield a Validate event. These focus streams also emit the current focus when subscribed,
        // so Validate events fire at once during setup.
        val eventOfTextChangeInFocus =
            Observable
                .merge(
                    firstNameEditText.focusChanges(),
                    lastNameEditText.focusChanges(),
                    emailEditText.focusChanges(),
                    passwordEditText.focusChanges()
                )
                .map {
                    Registration.Event.Validate(
                        firstNameEditText.getString(),
                        lastNameEditText.getString(),
                        emailEditText.getString(),
                        passwordEditText.getString()
                    )
                }
        // Throttled clicks keep quick repeat taps from sending several Register events.
        val eventOfRegisteringClick =
            registerButton.throttledClicks().map {
                Registration.Event.Register(
                    firstNameEditText.getString(),
                    lastNameEditText.getString(),
                    emailEditText.getString(),
                    passwordEditText.getString()
                )
            }
        val eventOfTermsClick =
            termsView.throttledClicks().map {
                Registration.Event.ShowTerms
            }
        Observable.merge(eventOfTextChangeInFocus, eventOfRegisteringClick, eventOfTermsClick)
    }

    override fun render(state: Registration.State?) {
        with(binding) {
            // A null state hides the loader and leaves the field texts and errors as they are.
            loader.roundLoader.visibility = if (state?.isInProgress == true) View.VISIBLE else View.GONE
            state?.let {
                firstNameEditText.setString(it.firstName ?: "")
                lastNameEditText.setString(it.lastName ?: "")
                emailEditText.setString(it.email ?: "")
                passwordEditText.setString(it.password ?: "")
                // When showInvalid is false, every layout error is set to null, so no message
                // shows even if the state holds one.
                val showInvalid = it.showInvalid
                firstNameLayout.error = if (showInvalid) it.firstNameError else null
                lastNameLayout.error = if (showInvalid) it.lastNameError else null
                emailLayout.error = if (showInvalid) it.emailError else null
                passwordLayout.error = if (showInvalid) it.passwordError else null
            }
        }
    }
}
