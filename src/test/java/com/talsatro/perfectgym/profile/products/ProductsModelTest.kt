/*
 * Checks the products screen model: browsing catalogue categories with discounted prices, the
 * bought tab's list of pending orders and bought products, and buying. The model takes the screen
 * event relay and several data streams. The helper fills in the streams a test does not care
 * about, and productsModelImpl returns a state stream and an app event stream. setUp puts a fixed
 * translator, the English locale and the UTC zone in DI before each test.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ProductPrice
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Translator
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale

class ProductsModelTest {

    private val eventS = PublishRelay.create<Products.Event>()

    @Before
    fun setUp() {
        // Every translated text becomes "text", so the assertions do not depend on resources.
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "text"
            }
        }
        DI.provideLocale = { Locale.ENGLISH }
        DI.provideTimeZoneId = { ZoneOffset.UTC }
    }

    /**
     * By default the catalogue never emits, and the prices, bought products and pending orders
     * each start empty.
     */
    private fun model(
        catalogS: Observable<CatalogItem.Category> = Observable.never(),
        discountedPricesS: Observable<Set<DiscountedProductPrice>> = Observable.just(emptySet()),
        boughtProductsS: Observable<List<BoughtProduct>> = Observable.just(emptyList()),
        pendingOrdersS: Observable<List<PendingOrder>> = Observable.just(emptyList())
    ) = productsModelImpl(
        eventS, Observable.never(), catalogS, Observable.never(), discountedPricesS,
        boughtProductsS, pendingOrdersS, Observable.never(), Observable.never()
    )

    @Test
    fun openingACategoryShowsItsDiscountedProductsAndBackReturnsToTheRootThenLeaves() {
        val product = CatalogItem.Product(1, 100, 5, "Towel", null, ProductPrice("50", "EUR"), "EUR", null, "Purchase", 0)
        val gear = CatalogItem.Category(5, -1, "Gear", true, mutableListOf(product))
        val root = CatalogItem.Category(-1, null, "Products", true, mutableListOf(gear))
        // The only discounted price is keyed 100, the towel's second id, so it is the towel's
        // price.
        val (stateS, appEventS) = model(Observable.just(root), Observable.just(setOf(DiscountedProductPrice(100, 11, 40.0, 32.5, 7.5))))
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(Products.Event.SelectCategory(5))
        val opened = states.values().last()
        // The first back leaves the category for the root without an app event. The second, at the
        // root, sends ChooseScreen(BACK), which is why only two app events are expected.
        eventS.accept(Products.Event.BackPressed)
        val back = states.values().last()
        eventS.accept(Products.Event.BackPressed)

        // The first price value, 40.0, is shown as the text "40.0" with the currency EUR.
        assertEquals(listOf(product.copy(discountedPrice = ProductPrice("40.0", "EUR"))), opened.category.items)
        assertEquals(false, opened.isTopCategory)
        assertEquals(-1L, back.category.id)
        appEvents.assertValues(AppEvent.User.Products.SelectCategory(5), AppEvent.User.ChooseScreen(BACK))
    }

    @Test
    fun boughtTabListsOrdersUnderOneHeaderThenProductsUnderAHeaderPerRunOfType() {
        val date = Instant.parse("2026-03-01T10:00:00Z")
        val orders = listOf(
            PendingOrder(100, "Pass", date, PaymentStatus.InProgress, null, "p1"),
            PendingOrder(101, "Bag", date, PaymentStatus.Failed, "declined", "p2")
        )
        fun bought(id: Long, type: String) = BoughtProduct(id, id, "Item $id", type, 3, 5, date.toString(), null, 11, "Central")
        val (stateS, _) = model(
            catalogS = Observable.just(CatalogItem.Category(-1, null, "Products", true)),
            boughtProductsS = Observable.just(listOf(bought(1, "Good"), bought(2, "Good"), bought(3, "Service"))),
            pendingOrdersS = Observable.just(orders)
        )

        val items = stateS.test().values().last().boughtItems

        // Orders come first, under one header with id -100, the negated id of the first order.
        // Products then get a header for each run of equal type: -1 before the two goods and -3
        // before the service, each being the negated id of its run's first product.
        assertEquals(
            listOf(-100L, 100L, 101L, -1L, 1L, 2L, -3L, 3L),
            items.map { it.id }
        )
        // The failed order at index 2 becomes an ErrorItem that carries its failure text.
        assertEquals(BoughtItem.ErrorItem(101, "Bag", date, "declined", "p2"), items[2])
        // Index 4 is product 1, and its quantity 3 is shown as the string "3".
        assertEquals("3", (items[4] as BoughtItem.Item).quantity)
    }

    @Test
    fun buyingAProductAsksTheAppForOnePiece() {
        val (_, appEventS) = model()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(Products.Event.BuyProduct(100))

        // The app event asks for exactly one piece of product 100.
        appEvents.assertValues(AppEvent.User.Products.BuyProduct(100, 1))
    }
}
