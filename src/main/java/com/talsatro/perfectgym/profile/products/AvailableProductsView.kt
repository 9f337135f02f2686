/*
 * A custom Android view that lists catalog categories and products, turning user input into
 * Products.Event values and redrawing itself from Products.State. Club selector clicks,
 * pull-to-refresh, debounced search text, category taps and buy taps all feed the single eventS
 * relay. render refills the availableItems list that the adapter was built over, switches between
 * the list and the empty placeholder, sets the refresh spinner and then notifies the adapter. Each
 * inner view holder stores the id of its last bound item in a field that its click stream reads,
 * so a click sends the id of whatever item that row shows now.
 */
package com.talsatro.perfectgym.profile.products

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.ProductPrice
import com.talsatro.perfectgym.databinding.AvailableProductsCategoryBinding
import com.talsatro.perfectgym.databinding.AvailableProductsItemBinding
import com.talsatro.perfectgym.databinding.AvailableProductsViewBinding
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.getFloatValue
import com.talsatro.perfectgym.util.getProductsCount
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.queryTextChanges
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AvailableProductsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PGView<Products.State, Products.Event> {

    /**
     * A PublishRelay never terminates and passes events only to its current subscribers, so events
     * emitted while nothing is subscribed are lost.
     */
    override val eventS = PublishRelay.create<Products.Event>()!!

    /**
     * The layout is inflated and attached into this FrameLayout first, so binding to this finds
     * its child views.
     */
    private val binding = run {
        inflate(R.layout.available_products_view, true)
        AvailableProductsViewBinding.bind(this)
    }
    /**
     * The adapter and its view-type lambda both read this list by position, and render refills it
     * in place.
     */
    private val availableItems = mutableListOf<CatalogItem>()

    init {
        binding.apply {
            // The view type is chosen per position from the item's subtype: a Category row gets
            // the category layout and CategoryViewHolder, a Product row the item layout and
            // ProductViewHolder.
            productsAvailableRecycler.adapter = basicAdapterWithConstructors(availableItems, false) { position ->
                when (availableItems[position]) {
                    is CatalogItem.Category -> R.layout.available_products_category to ::CategoryViewHolder
                    is CatalogItem.Product -> R.layout.available_products_item to ::ProductViewHolder
                }
            }
            productsAvailableRecycler.addVerticalDivider()

            // A touch only produces a click here while renderClubSelector leaves the selector
            // clickable, that is, while isClubSelectorActive is true.
            productsAvailableClubSelector.clicks()
                .map<Products.Event> { Products.Event.SelectClubForProducts }
                .subscribeForever(eventS)

            productsAvailableSwipeToRefresh.refreshes()
                .map { Products.Event.Refresh }
                .subscribeForever(eventS)

            productsSearchView.apply {
                queryHint = DI.translate(R.string.android_products_available_query_hint)
                // skipInitialValue drops the query that is emitted on subscribe. The debounce
                // waits for 300 ms with no typing, so typing "abc" quickly emits a single
                // ChangeQuery("abc").
                queryTextChanges().skipInitialValue()
                    .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .map { Products.Event.ChangeQuery(it.toString()) }
                    .subscribeForever(eventS)
            }
        }
    }

    /**
     * A null state is handled: the list becomes empty, the spinner stops and the club selector is
     * hidden.
     */
    override fun render(state: Products.State?) {
        renderClubSelector(state)

        binding.apply {
            availableItems.replaceWith(state?.category?.items.orEmpty())
            val isEmpty = availableItems.isEmpty()
            productsAvailableEmpty.isVisible = isEmpty
            productsAvailableRecycler.isVisible = !isEmpty

            // The placeholder text comes from the search view's current text, not from the state.
            // A blank query shows the plain empty message, and any other query shows the not-found
            // message.
            val emptyTextRes = if (productsSearchView.query.isNullOrBlank()) {
                R.string.android_products_available_empty_description
            } else {
                R.string.android_products_available_not_found_description
            }
            productsAvailableEmptyDescription.text = DI.translate(emptyTextRes)

            productsAvailableSwipeToRefresh.isRefreshing = state?.isBusy == true
            // A full refresh is used because the whole list was replaced.
            productsAvailableRecycler.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The selector is shown only when a club name exists. The active flag drives its background,
     * clickability, focus and arrow. isInvisible keeps the arrow's space in the layout.
     */
    private fun renderClubSelector(state: Products.State?) = binding.apply {
        val selectedClubName = state?.selectedClubItem?.name
        productsAvailableClubName.text = selectedClubName
        val hasFilterClub = state?.isClubSelectorActive == true
        productsAvailableClubSelector.apply {
            isVisible = selectedClubName != null
            setBackgroundResource(
                if (hasFilterClub) R.drawable.blue_gradient_background_on_filter
                else R.drawable.gray_gradient_background
            )
            isClickable = hasFilterClub
            isFocusable = hasFilterClub
        }
        productsAvailableClubSelectorArrow.isInvisible = !hasFilterClub
    }

    inner class CategoryViewHolder(itemView: View) : ViewHolderBinder<CatalogItem>(itemView) {

        private val binding = AvailableProductsCategoryBinding.bind(itemView)
        /**
         * -1L marks a holder that has not been bound yet, and the filter below drops clicks until
         * bind sets a real id.
         */
        private var categoryId = -1L

        init {
            binding.root.throttledClicks()
                .map { Products.Event.SelectCategory(categoryId) }
                .filter { it.id != -1L }
                .subscribeForever(eventS)
        }

        /**
         * The cast throws if this holder is given a non-Category item. productsCount is passed
         * twice: once to pick the plural form and once as the format argument.
         */
        override fun bind(item: CatalogItem) {
            item as CatalogItem.Category
            categoryId = item.id
            binding.apply {
                categoryName.text = item.name
                val productsCount = item.getProductsCount()
                categoryDescription.text = DI.translate(
                    R.plurals.android_products_available_products_in_category,
                    productsCount,
                    productsCount
                )
            }
        }
    }

    inner class ProductViewHolder(itemView: View) : ViewHolderBinder<CatalogItem>(itemView) {

        private val binding = AvailableProductsItemBinding.bind(itemView)
        private var productId = -1L

        init {
            binding.productsAvailableItemBuyButton.throttledClicks()
                .map { Products.Event.BuyProduct(productId) }
                .filter { it.id != -1L }
                .subscribeForever(eventS)
        }

        override fun bind(item: CatalogItem) {
            item as CatalogItem.Product
            productId = item.productId
            binding.apply {
                availableProductsItemName.text = item.name
                availableProductsItemDescription.text = createDescription(item)

                val (actualPrice, oldPrice) = calculatePrices(item)
                availableProductsItemActualPrice.text = actualPrice.displayPrice(DI.provideLocale())
                renderOldPrice(oldPrice)
            }
        }

        // The product's own description; a product without one shows an empty line.
        private fun createDescription(item: CatalogItem.Product): CharSequence = item.description.orEmpty()

        // Returns the price to show and, when the discount is real, the old price to strike through.
        private fun calculatePrices(item: CatalogItem.Product): Pair<ProductPrice, ProductPrice?> {
            val discountedPrice = item.discountedPrice
            // Example: with a price of 100 and a discounted price of 80, it shows 80 and strikes
            // 100. With a discounted price of 120, or an equal one, it shows the discounted price
            // and no old price.
            return when {
                discountedPrice == null -> item.price to null
                item.price.getFloatValue() > discountedPrice.getFloatValue() -> discountedPrice to item.price
                else -> discountedPrice to null
            }
        }

        private fun renderOldPrice(oldPrice: ProductPrice?) = binding.apply {
            if (oldPrice != null) {
                val oldPriceText = SpannableString(oldPrice.displayPrice(DI.provideLocale()))
                // The strikethrough span covers the whole price text, from 0 to its length.
                oldPriceText.setSpan(StrikethroughSpan(), 0, oldPriceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                availableProductsItemOldPrice.apply {
                    text = oldPriceText
                    isVisible = true
                }
            } else {
                availableProductsItemOldPrice.render(null)
            }
        }
    }
}
