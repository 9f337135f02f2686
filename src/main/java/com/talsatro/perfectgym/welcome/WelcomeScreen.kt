/*
 * Provides the welcome screen layout: it inflates the view binding, sets the greeting text, and
 * turns button clicks into Welcome events on eventS. The register button sends the join URL that
 * render last received, and sign-in sends ChooseLogin. render applies the model's one-shot fade
 * flags and caches the URL for the next click.
 */
package com.talsatro.perfectgym.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.WelcomeScreenBinding
import com.talsatro.perfectgym.util.fadeIn
import com.talsatro.perfectgym.util.fadeOut
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class WelcomeScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<Welcome.State, Welcome.Event> {

    override val eventS: Relay<Welcome.Event> = PublishRelay.create()
    /**
     * Stays empty until render receives a non-blank URL; the register click filter drops events
     * while it is still blank.
     */
    private var joinOnlineUrl = ""
    private val binding: WelcomeScreenBinding

    init {
        inflate(R.layout.welcome_screen, true)
        binding = WelcomeScreenBinding.bind(this)
        binding.nameView.text = DI.translate(
                R.string.android_welcome_to_gym,
                null,
                context.getString(R.string.app_name)
        )
        // Visibility follows a config flag. GONE, unlike INVISIBLE, leaves the greeting no layout
        // space.
        binding.nameView.visibility = if (DI.provideConfig().isWelcomeTextVisible) View.VISIBLE else View.GONE
        // The URL is read when the click happens rather than at subscription, so it reflects the
        // latest render. Throttling absorbs bursts of taps.
        binding.registerButton.throttledClicks()
                .map { Welcome.Event.JoinOnline(joinOnlineUrl) }
                .filter { it.url.isNotBlank() }
                .subscribeForever(eventS)
        binding.signInButton.throttledClicks()
                .map { Welcome.Event.ChooseLogin }
                .subscribeForever(eventS)
    }

    override fun render(state: Welcome.State?) {
        // A null state leaves the screen unchanged.
        state ?: return
        if (state.fadeOutSpinner) binding.welcomeProgressBar.fadeOut()
        if (state.fadeInRegisterButton) binding.registerButton.fadeIn()
        // A null or blank URL hides the register button but keeps its space, and it leaves any URL
        // cached earlier in place.
        if (!state.url.isNullOrBlank()) joinOnlineUrl = state.url!!
        else binding.registerButton.visibility = View.INVISIBLE
    }

    private fun setupCrashButton() {
        val crashButton = binding.crashButton!!
        crashButton.visibility = View.VISIBLE
        crashButton.setOnClickListener {
            throw CrashlyticsTestException("Crashlytics connection test")
        }
    }

    private class CrashlyticsTestException(override val message: String)
        : RuntimeException(message)
}
