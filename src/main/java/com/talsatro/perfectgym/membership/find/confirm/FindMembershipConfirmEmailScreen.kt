/*
 * Inflates the confirm-email layout, turns taps on its four buttons into screen events published
 * on eventS, and renders a state as the email text plus loader visibility. Resend and open-email
 * keep only the first tap in each five-second window; skip and continue go through
 * throttledClicks.
 */
package com.talsatro.perfectgym.membership.find.confirm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.FindMembershipConfirmEmailViewBinding
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.Continue
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.OpenEmailApp
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.ResendActivationLink
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.Skip
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import java.util.concurrent.TimeUnit

class FindMembershipConfirmEmailScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attrs, defStyle), PGView<FindMembershipConfirmEmail.State, FindMembershipConfirmEmail.Event> {

    /**
     * A publish relay keeps no value, so events emitted while nothing subscribes are lost.
     */
    override val eventS: Relay<FindMembershipConfirmEmail.Event> = PublishRelay.create()

    private val binding: FindMembershipConfirmEmailViewBinding

    init {
        // Inflation has to come first, because the binding reads child views already attached to
        // this layout.
        inflate(R.layout.find_membership_confirm_email_view, true)
        binding = FindMembershipConfirmEmailViewBinding.bind(this)

        binding.confirmEmailLinkResendTitle.clicks()
                .throttleFirst(5000L, TimeUnit.MILLISECONDS)
                .map { ResendActivationLink }
                .subscribeForever(eventS)


        binding.confirmEmailOpenEmail.clicks()
                .throttleFirst(5000L, TimeUnit.MILLISECONDS)
                .map { OpenEmailApp }
                .subscribeForever(eventS)

        binding.confirmEmailSkip.throttledClicks().map { Skip }
                .subscribeForever(eventS)

        binding.confirmEmailContinue.throttledClicks().map { Continue }
                .subscribeForever(eventS)
    }

    /**
     * A null state clears the email text and hides the loader.
     */
    override fun render(state: FindMembershipConfirmEmail.State?) {
        binding.apply {
            confirmEmailText.text = state?.providedEmail
            loader.roundLoader.visibility = if (state?.isInProgress == true) View.VISIBLE else View.GONE
        }
    }
}
