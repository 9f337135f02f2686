/*
 * Shows the referral rule's title and description inside a swipe-to-refresh layout, whose pulls
 * emit Refresh on eventS. render fills both texts from the State's rule and sets the spinner from
 * its in-progress flag.
 */
package com.talsatro.perfectgym.profile.referrals.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ReferralsRuleViewBinding
import com.talsatro.perfectgym.profile.referrals.Referrals.Event
import com.talsatro.perfectgym.profile.referrals.Referrals.Event.Refresh
import com.talsatro.perfectgym.profile.referrals.Referrals.State
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledRefreshes
import com.jakewharton.rxrelay2.PublishRelay

class ReferralsRuleView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle),
    PGView<State, Event> {

    override val eventS: PublishRelay<Event> = PublishRelay.create()

    // Inflation must come before the binding initialiser below, since initialisers and init blocks
    // run top to bottom.
    init {
        inflate(R.layout.referrals_rule_view, attachToRoot = true)
    }

    private val binding = ReferralsRuleViewBinding.bind(this)

    init {
        binding.referralsRuleSwipeToRefresh
            .throttledRefreshes()
            .map { Refresh }
            .subscribeForever(eventS)
    }

    override fun render(state: State?) {
        with(binding) {
            // A null state or a null rule sets both texts to null, which clears them.
            referralsRuleTitle.text = state?.rule?.title
            referralsRuleDescription.text = state?.rule?.description
            // The spinner stops unless the state is non-null and isInProgress is set.
            referralsRuleSwipeToRefresh.isRefreshing = state != null && state.isInProgress
        }
    }
}
