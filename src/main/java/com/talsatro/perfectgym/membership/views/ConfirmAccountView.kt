/*
 * Shows an email-confirmation screen and turns four button clicks into Membership events pushed
 * into the one relay, eventS. render only shows progress and the entered email from the Membership
 * state. Click wiring is set up once in init, right after the layout is inflated and bound, and
 * render never touches it, so render can be called any number of times.
 */
package com.talsatro.perfectgym.membership.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ConfirmEmailViewUniversalBinding
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ConfirmAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<Membership.State, Membership.Event> {

    /**
     * A PublishRelay keeps no value, so a subscriber gets only the clicks made after it
     * subscribes.
     */
    override val eventS: Relay<Membership.Event> = PublishRelay.create()
    private val binding: ConfirmEmailViewUniversalBinding

    init {
        // The layout must be inflated into this view before bind runs, because bind looks up the
        // child views inside it.
        inflate(R.layout.confirm_email_view_universal, true)
        binding = ConfirmEmailViewUniversalBinding.bind(this)
        // The resend and already-confirmed buttons pass 5000 to throttledClicks, while the two
        // buttons further down use its default.
        binding.confirmEmailResendBtn
            .throttledClicks(5000)
            .map { Membership.Event.ResendActivationLink }
            .subscribeForever(eventS)
        binding.confirmEmailAlreadyConfirmedBtn
            .throttledClicks(5000)
            .map { Membership.Event.Refresh }
            .subscribeForever(eventS)
        binding.confirmEmailOpenEmail
            .throttledClicks()
            .map { Membership.Event.OpenEmailApp }
            .subscribeForever(eventS)
        binding.confirmEmailSkip
            .throttledClicks()
            .map { Membership.Event.DiscoverAsAGuest }
            .subscribeForever(eventS)
    }

    override fun render(state: Membership.State?) {
        // The loader shows only for an explicit true; a null state or isInProgress false hides it.
        binding.loader.roundLoader.isVisible = state?.isInProgress == true
        // A null state clears the email text.
        binding.confirmEmailText.text = state?.providedEmail
    }
}
