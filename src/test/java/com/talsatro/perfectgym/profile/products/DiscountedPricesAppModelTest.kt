/*
 * Checks that the discounted prices model asks the price API for the catalogue's product ids in
 * chunks of at most twenty, each for the club chosen for shopping, and merges every answer into
 * the emitted price set. The fake API records each request and answers with one price per
 * requested id. The trampoline scheduler runs all of it on the calling thread, so the assertions
 * after onNext see the finished work.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.ProductPrice
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The discounted prices of the catalogue's products in the club chosen for shopping.
 */
class DiscountedPricesAppModelTest {

    @Test
    fun theCataloguesPricesAreAskedInChunksOfTwentyForTheChosenClub() {
        val club = DbClub(21, 0, 1, "Central", 52.2, 21.0, false, false, null, false, "Poland", "Warsaw", "00-001", "Main Street 1", null)
        val catalogS = PublishSubject.create<CatalogItem.Category>()
        val requests = mutableListOf<DiscountedProductPriceParams>()
        val output = discountedPricesAppModel(
            Observable.never(),
            Observable.just(Optional("token")),
            Observable.just(Optional(club)),
            catalogS,
            { _, params ->
                requests += params
                Single.just(params.productsIds.map { DiscountedProductPrice(it, params.clubId, 8.0, 6.5, 1.5) })
            },
            Schedulers.trampoline()
        ).output
        val prices = output.discountedPricesS.test()

        // The 25 products split into ids 1 to 20 and then 21 to 25, so the second request holds
        // the remaining five.
        val products = (1L..25L).map { CatalogItem.Product(it, it, null, "Product $it", null, ProductPrice("10", "EUR"), null, null, "Purchase", 0) }
        catalogS.onNext(CatalogItem.Category(-1, null, "Products", true, products.toMutableList()))

        assertEquals(listOf((1L..20L).toList(), (21L..25L).toList()), requests.map { it.productsIds })
        // Both requests carry 21, the id of the club passed in as the chosen one.
        assertEquals(listOf(21L, 21L), requests.map { it.clubId })
        assertEquals((1L..25L).toSet(), prices.values().last().map { it.productId }.toSet())
        // After both answers have arrived, the busy flag must read false.
        output.isBusyS.test().assertValue(false)
    }
}
