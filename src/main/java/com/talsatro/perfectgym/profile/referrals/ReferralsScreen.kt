/*
 * Hosts the referrals screen. It inflates its layout, titles the toolbar, and wires two tabs that
 * switch a one-of layout between the prizes view and the rule view. Send-button clicks and both
 * tab views' events are merged into one eventS relay. render hands the same State to both tab
 * views, and each shows its own part of it.
 */
package com.talsatro.perfectgym.profile.referrals

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ReferralsScreenBinding
import com.talsatro.perfectgym.profile.referrals.Referrals.Event
import com.talsatro.perfectgym.profile.referrals.Referrals.Event.GenerateReferral
import com.talsatro.perfectgym.profile.referrals.Referrals.State
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupSelectionsWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class ReferralsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr),
    PGView<State, Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * The layout must be inflated before the binding field below is initialised. Property
     * initialisers and init blocks run in declaration order, and bind() looks up child views in
     * this layout.
     */
    init {
        this.inflate(R.layout.referrals_screen, attachToRoot = true)
    }

    private val binding = ReferralsScreenBinding.bind(this)

    init {
        binding.toolbar.setupTitle(R.string.android_referrals_title)
        binding.tabLayout.setupSelectionsWith(binding.oneOfLayout, R.string.android_referrals_prizes, R.string.android_referrals_rule)
        // Send clicks become GenerateReferral, and child events pass through unchanged, so a
        // subscriber to eventS receives all three sources.
        Observable.merge(
            binding.referralsSendButton.throttledClicks().map { GenerateReferral },
            binding.referralsPrizesView.eventS,
            binding.referralsRuleView.eventS
        ).subscribeForever(eventS)
    }

    fun getToolbar(): Toolbar = binding.toolbar

    override fun render(state: State?) {
        with(binding) {
            referralsPrizesView.render(state)
            referralsRuleView.render(state)
        }
    }

}
