/*
 * Shows the referral prizes in a swipe-to-refresh recycler. Pulling to refresh emits Refresh, and
 * tapping a row emits PrizeClick with that prize's id, both on eventS. render copies the State's
 * prizes into the list the adapter reads and reloads the whole adapter. It also switches between
 * the empty and content views and mirrors the in-progress flag on the refresh spinner.
 */
package com.talsatro.perfectgym.profile.referrals.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.databinding.PrizeItemBinding
import com.talsatro.perfectgym.databinding.ReferralsPrizesViewBinding
import com.talsatro.perfectgym.profile.referrals.Referrals.Event
import com.talsatro.perfectgym.profile.referrals.Referrals.Event.PrizeClick
import com.talsatro.perfectgym.profile.referrals.Referrals.Event.Refresh
import com.talsatro.perfectgym.profile.referrals.Referrals.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay

class ReferralsPrizesView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle),
    PGView<State, Event> {

    override val eventS: PublishRelay<Event> = PublishRelay.create()

    // This list is shared with the adapter, which reads it directly. It is changed only in render,
    // and each change is followed by notifyDataSetChanged.
    private val prizeItems: MutableList<DbReferralsPrize> = mutableListOf()

    init {
        inflate(R.layout.referrals_prizes_view, attachToRoot = true)
    }

    private val binding = ReferralsPrizesViewBinding.bind(this)

    init {
        binding.referralsPrizesSwipeToRefresh
            .throttledRefreshes()
            .map { Refresh }
            .subscribeForever(eventS)
        binding.referralsPrizesRecycler.run {
            setHasFixedSize(true)
            adapter = basicAdapterWithConstructors(prizeItems) {
                R.layout.prize_item to { itemView: View -> ReferralsPrizeHolder(itemView) }
            }
            // When a row is recycled, its icon's image load is cancelled. The cast holds because
            // the adapter builds only ReferralsPrizeHolder rows.
            setRecyclerListener { (it as ReferralsPrizeHolder).stopImageLoading() }
        }
    }

    override fun render(state: State?) {
        // A null state renders as an empty list, which shows the empty view and stops the spinner.
        val prizes = state?.prizes ?: emptyList()
        prizeItems.replaceWith(prizes)
        with(binding) {
            referralsPrizesRecycler.adapter?.notifyDataSetChanged()
            // Visibility is taken from prizeItems after the copy, so the empty view shows exactly
            // when the adapter has no rows.
            val isEmpty = prizeItems.isEmpty()
            referralsPrizesEmpty.isVisible = isEmpty
            referralsPrizesContent.isVisible = !isEmpty
            // The spinner runs only for a non-null state with isInProgress set.
            referralsPrizesSwipeToRefresh.isRefreshing = state != null && state.isInProgress
        }
    }

    // The holder is an inner class so that bind can push PrizeClick into this view's eventS.
    private inner class ReferralsPrizeHolder(itemView: View) : ViewHolderBinder<DbReferralsPrize>(itemView) {
        private val binding = PrizeItemBinding.bind(itemView)
        override fun bind(item: DbReferralsPrize) {
            // Subscribed on each bind; clicks() sets the view's one click listener, so only the
            // latest subscription feeds the shared eventS relay.
            binding.root.throttledClicks().map { PrizeClick(item.id) }.subscribeForever(eventS)
            // The placeholder drawable is passed along with the photo URL, and the requested width
            // is 200 converted with toPx for this context.
            binding.prizeItemIcon.loadImage(item.photoUrl, R.drawable.ic_referral_prize_placeholder, cancelledOnDetach = true, width = 200.toPx(context))
            binding.prizeItemName.text = item.name
            binding.prizeItemDescription.text = item.description
        }

        fun stopImageLoading() {
            binding.prizeItemIcon.cancelLoadImage()
        }
    }
}
