/*
 * Tests productsAppModel and chosenClubAppModel with fixed inputs: one club, one remote account,
 * one Drinks category, and product lists built per test. The catalogue tests take the last
 * CatalogItem tree from catalogS and flatten it into names in order, which shows both the nesting
 * and which products the availability rules let through. The refresh test routes the single
 * fetchProductsData call to a chosen stream. The club tests check which club is selected after an
 * event or from a stored id.
 */
package com.talsatro.perfectgym.appmodel

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.ProductPaymentPlan
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.SaveSelectedClubIdForProducts
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.lang.reflect.Proxy
import java.text.Collator
import java.time.Instant
import java.util.Locale

/**
 * The products catalogue of the selected club, what the user may buy of it, and the club chosen for
 * shopping.
 */
class ProductsAppModelTest {

    private val club = DbClub(21, 0, 1, "Central", 52.2, 21.0, false, false, null, false, "Poland", "Warsaw", "00-001", "Main Street 1", null)
    /**
     * copy keeps every field except id and name, so the two clubs differ only there.
     */
    private val otherClub = club.copy(id = 22, name = "Riverside")
    private val account = RemoteAccountDetails(1, 1, 7, 21, true, 100, null, "Gym", "", "Central")

    @Before
    fun setUp() {
        // Every text id translates to the same word, which becomes the name of the catalogue root;
        // a collator with a fixed locale keeps name comparisons from depending on the machine's
        // locale.
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "Products"
            }
        }
        DI.provideCollator = { Collator.getInstance(Locale.ENGLISH) }
    }

    /**
     * Only id, name, availableFor and category vary between products; availableFor takes the
     * values All, Members, NonMembers and PaymentPlan in these tests.
     */
    private fun product(id: Long, name: String, availableFor: String, categoryId: Long? = null) =
        AvailableProduct(id, name, null, "Service", null, "Purchase", availableFor, "10.00", "EUR", null, null, categoryId, 1)

    /**
     * Only the status varies: Current makes the user a member in the tests below, while Ended does
     * not.
     */
    private fun contract(status: String) =
        RemoteAccountContract(1, 7, 1, status, null, null, null, false, 9, "Gold", "30.00", "EUR", 12, 0, 1, 0, null)

    /**
     * By default the product fetch never answers, no events arrive, and the user has no contracts
     * or payment plans.
     */
    private fun products(
        eventS: Observable<AppEvent> = Observable.never(),
        dataRepo: DataRepo = fetchingProducts { Observable.never() },
        availableProducts: List<AvailableProduct>,
        contracts: List<RemoteAccountContract> = emptyList(),
        paymentPlans: List<ProductPaymentPlan> = emptyList(),
        userPaymentPlanIds: List<Long> = emptyList()
    ) = productsAppModel(
        dataRepo = dataRepo,
        eventS = eventS,
        tokenS = Observable.just(Optional("token")),
        currentTimeS = Observable.just(Instant.parse("2026-12-01T10:00:00Z")),
        remoteAccountsS = Observable.just(listOf(account)),
        selectedCompanyIdS = Observable.just(Optional(7L)),
        selectedClubS = Observable.just(Optional(club)),
        boughtProductsS = { Observable.just(DbLoadResult.Success(emptyList())) },
        availableProductsInClubS = { Observable.just(DbLoadResult.Success(availableProducts)) },
        productCategoriesS = { Observable.just(DbLoadResult.Success(listOf(DbProductCategory(5, 0, false, 7, true, "Drinks", null)))) },
        productPaymentPlansS = Observable.just(DbLoadResult.Success(paymentPlans)),
        remoteAccountContractsS = Observable.just(contracts),
        loadPaymentPlanIdsS = { Observable.just(DbLoadResult.Success(userPaymentPlanIds)) },
        refreshProductS = Observable.never()
    )

    /**
     * Allows only fetchProductsData, asserting the name of every call, and hands the call's fourth
     * argument, the refresh trigger, to fetch; the stream that fetch returns becomes streamS, with
     * loading always false.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchingProducts(fetch: (Observable<Unit>) -> Observable<FetchDataResult<Unit>>): DataRepo =
        Proxy.newProxyInstance(DataRepo::class.java.classLoader, arrayOf(DataRepo::class.java)) { _, method, args ->
            assertEquals("fetchProductsData", method.name)
            val resultS = fetch(args[3] as Observable<Unit>)
            object : FetchOutputI<CompanyI, FetchDataResult<Unit>> {
                override val streamS = resultS
                override val isLoadingS = Observable.just(false)
            }
        } as DataRepo

    /**
     * Flattens a catalogue tree depth-first: a category contributes its own name and then the
     * names under it in order, and a product contributes just its name.
     */
    private fun CatalogItem.names(): List<String> = when (this) {
        is CatalogItem.Category -> items.map { it.names() }.flatten().let { listOf(name) + it }
        is CatalogItem.Product -> listOf(name)
    }

    @Test
    fun theCatalogueHoldsTheClubsProductsUnderTheirCategories() {
        // Protein shake belongs to category 5, the Drinks category loaded by productCategoriesS;
        // Day pass has no category.
        val catalog = products(availableProducts = listOf(
            product(801, "Day pass", "All"),
            product(802, "Protein shake", "All", categoryId = 5)
        )).appOutput.catalogS.test()

        val root = catalog.values().last()
        // The root comes first, then Drinks with its product, then the product without a category;
        // here the category comes before the loose product.
        assertEquals(listOf("Products", "Drinks", "Protein shake", "Day pass"), root.names())
        // Only the category with id 5 is a subcategory of the root.
        assertEquals(listOf(5L), root.subcategories.map { it.id })
    }

    @Test
    fun membersSeeContractAndPaymentPlanProductsButNotTheOffersForNonMembers() {
        // With a Current contract, the Members product shows and the NonMembers offer is hidden;
        // of the two PaymentPlan products only 805 shows, because its plan 9 is among the user's
        // plan ids while 806's plan 10 is not.
        val catalog = products(
            availableProducts = listOf(
                product(803, "Personal training x5", "Members"),
                product(804, "First month free", "NonMembers"),
                product(805, "Sauna with plan", "PaymentPlan"),
                product(806, "Spa with another plan", "PaymentPlan")
            ),
            contracts = listOf(contract("Current")),
            paymentPlans = listOf(
                ProductPaymentPlan(805, 9, "Gold", "0", "EUR", 12, 0, 1, 0),
                ProductPaymentPlan(806, 10, "Silver", "0", "EUR", 12, 0, 1, 0)
            ),
            userPaymentPlanIds = listOf(9)
        ).appOutput.catalogS.test()

        assertEquals(listOf("Products", "Personal training x5", "Sauna with plan"), catalog.values().last().names())
    }

    @Test
    fun withoutACurrentContractTheOffersForNonMembersShow() {
        val catalog = products(
            availableProducts = listOf(product(803, "Personal training x5", "Members"), product(804, "First month free", "NonMembers")),
            contracts = listOf(contract("Ended"))
        ).appOutput.catalogS.test()

        // With only an Ended contract the user counts as a non-member, so the Members product
        // drops out and the NonMembers offer shows.
        assertEquals(listOf("Products", "First month free"), catalog.values().last().names())
    }

    @Test
    fun aRefreshThatFailsIsNotifiedAndAProductToShowIsPassedOn() {
        val eventS = PublishRelay.create<AppEvent>()
        val output = products(
            eventS = eventS,
            dataRepo = fetchingProducts { refreshS -> refreshS.map { FetchDataResult.Failure("Server down", null) } },
            availableProducts = emptyList()
        )
        val commands = output.commandS.test()
        val productToShow = output.appOutput.productToShowS.test()

        // The Products refresh fires the fetch, and its failure becomes a single Notify;
        // ShowProduct 802 still reaches productToShowS although no products are loaded.
        eventS.accept(AppEvent.User.Refresh(DataType.Products))
        eventS.accept(AppEvent.User.Products.ShowProduct(802))

        commands.assertValues(Notify("Server down"))
        productToShow.assertValues(802L)
    }

    /**
     * Two clubs to choose from and the id stored by an earlier choice, or null when there was
     * none.
     */
    private fun chosenClub(eventS: Observable<AppEvent>, oldSelectedClubIdForProducts: Long?) = chosenClubAppModel(
        eventS = eventS,
        clubsS = Observable.just(listOf(club, otherClub)),
        remoteAccountsS = Observable.just(listOf(account)),
        oldSelectedClubIdForProducts = oldSelectedClubIdForProducts
    )

    @Test
    fun choosingAClubSelectsItStoresItAndLeavesThePicker() {
        val eventS = PublishRelay.create<AppEvent>()
        val output = chosenClub(eventS, null)
        val selectedClub = output.output.selectedClubForShoppingS.test()
        val commands = output.commandS.test()

        eventS.accept(AppEvent.User.Products.ChooseClub(22))

        // The first club is selected before any choice, and club 22 replaces it once chosen.
        assertEquals(listOf(club, otherClub), selectedClub.values().map { it.value })
        // Choosing also leaves the picker by navigating to UNKNOWN, then saves 22 for next time,
        // in that order.
        commands.assertValues(Navigate(Screen.UNKNOWN), SaveSelectedClubIdForProducts(22))
    }

    @Test
    fun theClubStoredFromAnEarlierChoiceIsSelectedAtStart() {
        // With no events, only the stored id 22 decides, so the second club is selected instead of
        // the first.
        val selectedClub = chosenClub(Observable.never(), 22).output.selectedClubForShoppingS.test()

        assertEquals(otherClub, selectedClub.values().last().value)
    }
}
