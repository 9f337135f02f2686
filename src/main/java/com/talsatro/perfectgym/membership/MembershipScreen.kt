/*
 * Custom FrameLayout that inflates the membership layout and forwards events from its four child
 * views into its own eventS relay. It renders each Membership.State by toggling the loader,
 * selecting the child layout for the current stage and giving each child its part of the state.
 */
package com.talsatro.perfectgym.membership

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.MembershipScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class MembershipScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), PGView<Membership.State, Membership.Event> {

    /**
     * A PublishRelay passes on only events emitted after a subscriber attaches; earlier ones are
     * not replayed.
     */
    override val eventS: Relay<Membership.Event> = PublishRelay.create()

    private val binding: MembershipScreenBinding

    init {
        inflate(R.layout.membership_screen, true)
        binding = MembershipScreenBinding.bind(this)
        Observable.merge(binding.emailNotConfirmedView.eventS,
                binding.membershipNotFoundView.eventS,
                binding.membershipFoundView.eventS,
                binding.multipleMembershipsFoundView.eventS)
                .subscribeForever(eventS)
    }

    override fun render(state: Membership.State?) {
        // A null state, or one that is not in progress, hides the loader.
        binding.loader.roundLoader.visibility = if (state?.isInProgress == true) View.VISIBLE else View.GONE

        // The child is selected by the stage enum's name. A null state or null stage passes the
        // string "null".
        binding.oneOfLayout.setSelected(state?.stage.toString())

        // All four children are rendered on every call, not only the selected one; the
        // single-membership view gets only the first membership.
        binding.emailNotConfirmedView.render(state)
        binding.membershipNotFoundView.render(state?.providedEmail)
        binding.membershipFoundView.render(state?.availableMemberships?.firstOrNull())
        binding.multipleMembershipsFoundView.render(state?.availableMemberships)
    }
}
