/*
 * Shows referrals, with header rows between groups, in a RecyclerView, or an empty view when there
 * are none. render copies the state's items into one mutable list that the adapter reads by
 * position, then redraws every row. The adapter picks a layout and view holder for each item by
 * its type. Referral holders also read that list to decide whether to show a separator under their
 * row.
 */
package com.talsatro.perfectgym.profile.referrals.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.HeaderItemBinding
import com.talsatro.perfectgym.databinding.ReferralItemBinding
import com.talsatro.perfectgym.databinding.ReferralsViewBinding
import com.talsatro.perfectgym.profile.referrals.ReferralItem
import com.talsatro.perfectgym.profile.referrals.ReferralStatus
import com.talsatro.perfectgym.profile.referrals.Referrals
import com.talsatro.perfectgym.profile.referrals.ReferralsHeaderItem
import com.talsatro.perfectgym.profile.referrals.ReferralsItem
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setVisible
import com.jakewharton.rxrelay2.PublishRelay

class ReferralsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PGView<Referrals.State, Referrals.Event> {
    /**
     * Outgoing event stream required by PGView; nothing in this class pushes to it.
     */
    override val eventS = PublishRelay.create<Referrals.Event>()
    /**
     * Shared by the adapter, the view-type lookup and ReferralViewHolder's separator check; it is
     * changed in place so all of them keep the same reference.
     */
    private val referralItems = mutableListOf<ReferralsItem>()
    private val binding: ReferralsViewBinding

    init {
        // Attaches the layout to this FrameLayout, so bind(this) below can find its child views.
        inflate(R.layout.referrals_view, true)
        binding = ReferralsViewBinding.bind(this)
        // For each position, the lambda returns a layout paired with the constructor of the holder
        // that binds it.
        binding.referralsRecycler.adapter = basicAdapterWithConstructors(referralItems) { position ->
            when (referralItems[position]) {
                is ReferralsHeaderItem -> R.layout.header_item to ::ReferralHeaderViewHolder
                is ReferralItem -> R.layout.referral_item to ::ReferralViewHolder
            }
        }
    }

    override fun render(state: Referrals.State?) {
        // A null state or null referrals empties the list.
        referralItems.replaceWith(state?.referrals.orEmpty())
        // There is no diffing here, so every row rebinds and its separator is checked against the
        // new list.
        binding.referralsRecycler.adapter?.notifyDataSetChanged()
        // An empty list shows only the empty view; otherwise only the recycler is shown.
        val shouldDisplayEmptyView = referralItems.isEmpty()
        binding.referralsEmpty.setVisible(shouldDisplayEmptyView)
        binding.referralsRecycler.setVisible(!shouldDisplayEmptyView)
    }

    private class ReferralHeaderViewHolder(itemView: View) : ViewHolderBinder<ReferralsItem>(itemView) {
        private val binding = HeaderItemBinding.bind(itemView)

        override fun bind(item: ReferralsItem) {
            // The cast holds because the adapter uses this holder only for ReferralsHeaderItem.
            binding.headerItemName.text = DI.translate((item as ReferralsHeaderItem).nameRes)
        }
    }

    /**
     * Inner, so it can read the outer referralItems for the separator check.
     */
    private inner class ReferralViewHolder(itemView: View) : ViewHolderBinder<ReferralsItem>(itemView) {
        private val binding = ReferralItemBinding.bind(itemView)

        override fun bind(item: ReferralsItem) {
            (item as ReferralItem).apply {
                binding.apply {
                    referralItemName.text = name
                    referralItemClub.text = club
                    referralItemStatusName.apply {
                        text = DI.translate(status.nameRes)
                        setTextColor(itemView.context.getCompatColor(status.nameColorRes))
                        // mutate() gives this badge its own drawable state, so its status tint
                        // does not recolor other views that share the same background drawable.
                        background.mutate().setTint(itemView.context.getCompatColor(status.backgroundRes))
                    }
                    referralItemSeparator.setVisible(shouldAddSeparator(item))
                }
            }
        }

        // Separator only between consecutive referrals of the same status, or from CLUB_VISITED to CONTRACT_SIGNED
        private fun shouldAddSeparator(referralItem: ReferralItem) =
                referralItems.lastIndex != adapterPosition &&
                        (referralItems[referralItems.indexOf(referralItem) + 1] as? ReferralItem)
                                ?.let {
                                    // The reverse pair, CONTRACT_SIGNED then CLUB_VISITED, gets no
                                    // separator. A following header fails the as? cast and gives
                                    // false. The last row is excluded before the next index is
                                    // read.
                                    it.status == referralItem.status ||
                                            referralItem.status == ReferralStatus.CLUB_VISITED &&
                                            it.status == ReferralStatus.CONTRACT_SIGNED
                                } ?: false
    }
}
