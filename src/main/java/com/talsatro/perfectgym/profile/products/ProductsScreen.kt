/*
 * Renders the products screen and merges user actions into one event stream. The init block wires
 * the toolbar, forwards events from the available and bought child views into eventS, and turns
 * tab selections into SelectTab events. render passes each new State to both child views, then
 * updates the title and tab visibility.
 */
package com.talsatro.perfectgym.profile.products

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ProductsScreenBinding
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.fadeIn
import com.talsatro.perfectgym.util.fadeOut
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupSelectionsWith
import com.talsatro.perfectgym.util.setupTitle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ProductsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
    PGView<Products.State, Products.Event> {

    /**
     * A PublishRelay delivers only to current subscribers, so events emitted before anyone
     * subscribes are lost.
     */
    override val eventS: Relay<Products.Event> = PublishRelay.create()
    private val binding: ProductsScreenBinding

    init {
        inflate(R.layout.products_screen, true)
        binding = ProductsScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_products_title)
        binding.productsAvailableView.eventS.subscribeForever(eventS)
        binding.productsBoughtView.eventS.subscribeForever(eventS)
        binding.tabLayout.setupSelectionsWith(
            binding.oneOfLayout,
            R.string.android_products_available,
            R.string.android_products_bought
        )
        // The selected tab is reported by its translated title
        binding.oneOfLayout
            .selectedTabS
            .map { if (it == DI.translate(R.string.android_products_available)) Products.ProductsTab.AVAILABLE else Products.ProductsTab.BOUGHT }
            .map { Products.Event.SelectTab(it) }
            .subscribeForever(eventS)
    }

    fun getToolbar() = binding.toolbar

    override fun render(state: Products.State?) {
        // Both tab views receive the whole state, even when it is null.
        binding.productsAvailableView.render(state)
        binding.productsBoughtView.render(state)

        binding.toolbar.setupTitle(state?.screenTitle)
        // A null state hides the tabs, because null == true is false.
        if (state?.areTabsVisible == true) {
            binding.tabLayout.fadeIn()
        } else {
            // After the fade, the callback sets GONE so the hidden tabs also stop taking layout
            // space.
            binding.tabLayout.fadeOut {
                binding.tabLayout.visibility = View.GONE
            }
        }
    }

}
