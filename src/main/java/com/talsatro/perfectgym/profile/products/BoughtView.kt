/*
 * Shows bought products, pending purchases and failed payments in one recycler list with
 * pull-to-refresh, and turns the user's gestures into Products events. Each render copies the
 * state's boughtItems into a local list. The adapter reads that list by position, and each item's
 * BoughtItem subtype picks a row layout and one of four inner view holders. Swipe refreshes and
 * the error row's retry and dismiss buttons all feed the single eventS relay. The list is reloaded
 * only inside render, so every state change has to pass through it.
 */
package com.talsatro.perfectgym.profile.products

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.HeaderItemBinding
import com.talsatro.perfectgym.databinding.ProductsBoughtItemBinding
import com.talsatro.perfectgym.databinding.ProductsBoughtViewBinding
import com.talsatro.perfectgym.databinding.ProductsPurchaseErrorItemBinding
import com.talsatro.perfectgym.databinding.ProductsPurchaseInProgressItemBinding
import com.talsatro.perfectgym.profile.products.Products.Event
import com.talsatro.perfectgym.profile.products.Products.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.orFalse
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.util.toLocalDateTime
import com.jakewharton.rxrelay2.PublishRelay

class BoughtView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PGView<State, Event> {
    /**
     * A PublishRelay only delivers events to subscribers attached at the moment of emission, so
     * gestures made before the presenter subscribes are not replayed.
     */
    override val eventS: PublishRelay<Event> = PublishRelay.create<Event>()

    /**
     * This is a val read by index in the adapter's layout chooser, so render refills it in place
     * rather than swapping in a new list.
     */
    private val boughtItems = mutableListOf<BoughtItem>()
    private val binding: ProductsBoughtViewBinding

    init {
        // The layout is attached to this FrameLayout first, because
        // ProductsBoughtViewBinding.bind(this) looks its child views up inside it.
        inflate(R.layout.products_bought_view, true)
        binding = ProductsBoughtViewBinding.bind(this).apply {
            // Each throttled pull-to-refresh gesture becomes Event.Refresh. The spinner is
            // switched off only by a later render whose isBusy is false.
            productsBoughtSwipeToRefresh
                .throttledRefreshes()
                .map { Event.Refresh }
                .subscribeForever(eventS)

            productsBoughtRecycler.apply {
                adapter = basicAdapterWithConstructors(boughtItems) {
                    // Given a row position, this returns the layout resource paired with the
                    // holder constructor for that item's subtype. Because the when is the lambda's
                    // result and has no else, a new BoughtItem subtype needs a branch here and a
                    // matching holder.
                    when (boughtItems[it]) {
                        is BoughtItem.Header -> {
                            R.layout.header_item to { view: View -> HeaderViewHolder(view) }
                        }
                        is BoughtItem.Item -> {
                            R.layout.products_bought_item to { view: View -> ItemViewHolder(view) }
                        }
                        is BoughtItem.PendingItem -> {
                            R.layout.products_purchase_in_progress_item to { view: View -> PendingItemViewHolder(view) }
                        }
                        is BoughtItem.ErrorItem -> {
                            R.layout.products_purchase_error_item to { view: View -> ErrorItemViewHolder(view) }
                        }
                    }
                }

                addVerticalDivider()
            }
        }
    }

    override fun render(state: State?) {
        // A null state, or one with null boughtItems, leaves the list empty, so the empty
        // placeholder is shown.
        boughtItems.replaceWith(state?.boughtItems.orEmpty())

        binding.apply {
            productsBoughtSwipeToRefresh.isRefreshing = state?.isBusy.orFalse()
            // This reloads the whole list with no diffing, so every visible row is rebound on each
            // render, including the error rows' button subscriptions.
            productsBoughtRecycler.adapter?.notifyDataSetChanged()

            // With zero items, productsBoughtEmpty is shown and the recycler is hidden. With one
            // or more items, the reverse applies.
            boughtItems.isEmpty().let {
                productsBoughtEmpty.setVisible(it)
                productsBoughtRecycler.setVisible(!it)
            }
        }
    }

    private inner class HeaderViewHolder(itemView: View) : ViewHolderBinder<BoughtItem>(itemView) {
        private val binding = HeaderItemBinding.bind(itemView)

        override fun bind(item: BoughtItem) {
            // The cast holds because the adapter builds this holder only for Header rows. A
            // mismatch would throw ClassCastException.
            val headerItem = item as BoughtItem.Header

            binding.apply {
                headerItemName.text = headerItem.name
            }
        }
    }

    private inner class ItemViewHolder(itemView: View) : ViewHolderBinder<BoughtItem>(itemView) {
        private val binding = ProductsBoughtItemBinding.bind(itemView)

        override fun bind(item: BoughtItem) {
            val boughtItem = item as BoughtItem.Item

            binding.apply {
                productsBoughtItemName.text = boughtItem.name

                productsBoughtItemQuantityValue.text = boughtItem.quantity
                // The quantity block is hidden when quantity is null, "" or only whitespace such
                // as "  ". A value like "2" shows it.
                productsBoughtItemQuantityView.setVisible(!boughtItem.quantity.isNullOrBlank())

                productsBoughtItemExpireDate.text = boughtItem.expireDate
                // This uses the same rule as quantity: a null or blank expireDate hides the whole
                // expiry block.
                productsBoughtItemExpireView.setVisible(!boughtItem.expireDate.isNullOrBlank())

                productsBoughtItemClubName.text = boughtItem.clubName

                productsBoughtItemPurchaseDate.text = boughtItem.purchaseDate
            }
        }
    }

    private inner class PendingItemViewHolder(itemView: View) : ViewHolderBinder<BoughtItem>(itemView) {
        private val binding = ProductsPurchaseInProgressItemBinding.bind(itemView)

        override fun bind(item: BoughtItem) {
            val pendingItem = item as BoughtItem.PendingItem

            binding.apply {
                productsPurchaseInProgressName.text = pendingItem.name
                // orderDate goes through toLocalDateTime before getDisplayLocalizedShortDate
                // formats it. The error row below uses the same conversion.
                productsPurchaseInProgressPurchaseDate.text = pendingItem.orderDate.toLocalDateTime().getDisplayLocalizedShortDate()
            }
        }
    }

    private inner class ErrorItemViewHolder(itemView: View) : ViewHolderBinder<BoughtItem>(itemView) {
        private val binding = ProductsPurchaseErrorItemBinding.bind(itemView)

        override fun bind(item: BoughtItem) {
            val errorItem = item as BoughtItem.ErrorItem

            binding.apply {
                productsPurchaseErrorProductName.text = errorItem.name
                productsPurchaseErrorPurchaseDate.text = errorItem.orderDate.toLocalDateTime().getDisplayLocalizedShortDate()

                // Each bind subscribes to the button again; clicks() sets its one click listener, so
                // a tap emits only for the error item bound last.
                productsPurchaseErrorTryAgainButton
                    .throttledClicks()
                    .map { Event.RetryPayment(errorItem.id, errorItem.paymentId) }
                    .subscribeForever(eventS)

                // Dismiss carries only paymentId, while retry also sends the item id. Its listener
                // behaves like the retry button's.
                productsPurchaseErrorDismissButton
                    .throttledClicks()
                    .map { Event.DismissPayment(errorItem.paymentId) }
                    .subscribeForever(eventS)
            }
        }
    }
}
