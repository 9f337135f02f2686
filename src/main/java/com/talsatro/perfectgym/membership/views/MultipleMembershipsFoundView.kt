/*
 * Shows the memberships found for the user as a scrolling list and turns taps into events on
 * eventS. render copies the given list into items, which the adapter reads directly, and then asks
 * the adapter to redraw. Tapping a row emits SelectMembership with that row's id, and the
 * try-different-email button emits FindMembership. The "or" label and that button are shown only
 * when DI.config.multiCompany is true, and a row's logo load is cancelled when the row is
 * recycled.
 */
package com.talsatro.perfectgym.membership.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.MultipleMembershipsFoundItemBinding
import com.talsatro.perfectgym.databinding.MultipleMembershipsFoundViewBinding
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class MultipleMembershipsFoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    PGView<List<Membership.AvailableMembership>?, Membership.Event> {

    override val eventS: Relay<Membership.Event> = PublishRelay.create()

    /**
     * The adapter holds this same list, and render changes its contents in place rather than
     * assigning a new list, so the adapter keeps reading current data.
     */
    private val items = mutableListOf<Membership.AvailableMembership>()

    /**
     * This is declared before the init block so the binding already exists when init wires up the
     * views; the layout is inflated into this view itself and then bound to it.
     */
    private val binding: MultipleMembershipsFoundViewBinding = run {
        inflate(R.layout.multiple_memberships_found_view, true)
        MultipleMembershipsFoundViewBinding.bind(this)
    }

    init {
        with(binding) {
            multipleMembershipsNotFoundOr.isVisible = DI.config.multiCompany
            multipleMembershipsTryDifferentEmailButton.isVisible = DI.config.multiCompany
            multipleMembershipsFoundList.apply {
                setHasFixedSize(true)
                addVerticalDivider()
                adapter = basicAdapterWithConstructors(items) {
                    R.layout.multiple_memberships_found_item to { MembershipHolder(it) }
                }
                // Only one row layout is registered with the adapter, so every holder this
                // listener receives is a MembershipHolder and the cast holds.
                setRecyclerListener { (it as MembershipHolder).stopImageLoading() }
            }
            multipleMembershipsTryDifferentEmailButton
                .throttledClicks()
                .map { Membership.Event.FindMembership }
                .subscribeForever(eventS)
        }
    }

    override fun render(state: List<Membership.AvailableMembership>?) {
        // A null state is shown as an empty list.
        items.replaceWith(state ?: emptyList())
        binding.multipleMembershipsFoundList.adapter?.notifyDataSetChanged()
    }

    inner class MembershipHolder(itemView: View) : ViewHolderBinder<Membership.AvailableMembership>(itemView) {

        private val binding = MultipleMembershipsFoundItemBinding.bind(itemView)

        /**
         * Each bind also subscribes to the row's clicks, so the SelectMembership event carries the
         * id of the item bound at that moment.
         */
        override fun bind(item: Membership.AvailableMembership) {
            binding.run {
                // The logo is cropped to a circle and sized to 64 dp, converted to pixels for this
                // context.
                membershipsItemLogo.loadImage(item.iconUrl, circleCrop = true, width = 64.toPx(context))
                membershipsItemName.text = item.name
                root.throttledClicks()
                    .map { Membership.Event.SelectMembership(item.id) }
                    .subscribeForever(eventS)
            }
        }

        fun stopImageLoading() {
            binding.apply {
                membershipsItemLogo.cancelLoadImage()
            }
        }
    }
}
