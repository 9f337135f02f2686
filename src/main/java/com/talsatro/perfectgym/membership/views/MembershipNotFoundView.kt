/*
 * Shows the membership-not-found screen: it displays an email passed in as a plain String state
 * and turns three button clicks into Membership events on the relay eventS. In init the layout is
 * inflated and bound first. Then visibility and the title are set once, and the click streams are
 * merged. After that, render only changes the email text. Whether two of the action buttons and
 * the membershipNotFoundOr view appear depends on DI.config.multiCompany, which is read only at
 * construction.
 */
package com.talsatro.perfectgym.membership.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.MembershipNotFoundViewBinding
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.inflate
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MembershipNotFoundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PGView<String, Membership.Event> {

    override val eventS: Relay<Membership.Event> = PublishRelay.create()
    private val binding: MembershipNotFoundViewBinding

    init {
        inflate(R.layout.membership_not_found_view, true)
        binding = MembershipNotFoundViewBinding.bind(this)
        // All three views follow the same flag, so when multiCompany is false the
        // discover-as-guest button is the only wired button left visible. The flag is not read
        // again, so a changed config needs a new view.
        binding.membershipNotFoundTryWithDifferentEmailButton.isVisible = DI.config.multiCompany
        binding.membershipNotFoundOr.isVisible = DI.config.multiCompany
        binding.membershipNotFoundCheckWhyButton.isVisible = DI.config.multiCompany

        // The title is set in code from a translation lookup, once for each construction.
        binding.membershipNotFoundTitle.text =
            DI.translate(R.string.android_membership_not_found_title)
        // Each button is throttled on its own. Then throttleFirst on the merged stream lets
        // through only the first click in each 300 ms window, so quick taps on two different
        // buttons emit a single event.
        Observable.merge(
            binding.membershipNotFoundTryWithDifferentEmailButton
                .throttledClicks()
                .map { Membership.Event.FindMembership },
            binding.membershipNotFoundDiscoverAsGuestButton
                .throttledClicks()
                .map { Membership.Event.DiscoverAsAGuest },
            binding.membershipNotFoundCheckWhyButton
                .throttledClicks()
                .map { Membership.Event.CheckWhyNotFound }
        ).throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribeForever(eventS)
    }

    /**
     * A null state clears the email text.
     */
    override fun render(state: String?) {
        binding.membershipNotFoundEmail.text = state
    }
}
