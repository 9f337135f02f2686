/*
 * Declares the contract between the products screen and its driver: an immutable State snapshot
 * the screen renders, and the Event values the screen emits for tab, query, payment, purchase,
 * club and category actions.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appmodel.CATALOG_ROOT
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.ClubItem

interface Products {
    /**
     * The screen turns its selected tab title into one of these two values.
     */
    enum class ProductsTab {
        AVAILABLE, BOUGHT
    }

    /**
     * Every field has a default, so State() means the root catalog category, no club, nothing
     * bought, and tabs and club selector active.
     */
    data class State(
        val selectedClubItem: ClubItem? = null,
        val category: CatalogItem.Category = CATALOG_ROOT,
        val boughtItems: List<BoughtItem> = emptyList(),
        val isBusy: Boolean = false,
        val screenTitle: String = "",
        val areTabsVisible: Boolean = true,
        val isClubSelectorActive: Boolean = true,
        val isTopCategory: Boolean = true
    )

    sealed class Event {
        data class SelectTab(val tab: ProductsTab) : Event()
        data class ChangeQuery(val query: String) : Event()
        data class RetryPayment(val productId: Long, val paymentId: String) : Event()
        data class DismissPayment(val paymentId: String) : Event()
        data class BuyProduct(val id: Long) : Event()
        object SelectClubForProducts : Event()
        object BackPressed : Event()
        object ClearPrices : Event()
        object RedirectFromPaymentGate : Event()
        object Refresh : Event()
        data class SelectCategory(val id: Long) : Event()
    }
}
