/*
 * Builds the reactive state for the products screen. Several club-id sources merge into one
 * selected club. Club, company and database changes reload available products and categories from
 * the local database, and opening the screen or a database change reloads bought products.
 * Categories and products are then assembled into a sorted catalogue tree and pruned in place. A
 * refresh event starts a remote fetch whose results drive the progress flag and the after-change
 * signal, and load failures, club choices and back navigation are merged into a single command
 * stream.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.account.selectedAccount
import com.talsatro.perfectgym.appresult.FetchDataSuccess
import com.talsatro.perfectgym.appresult.LoadAvailableProductsFailure
import com.talsatro.perfectgym.appresult.LoadAvailableProductsSuccess
import com.talsatro.perfectgym.appresult.LoadBoughtProductsFailure
import com.talsatro.perfectgym.appresult.LoadBoughtProductsSuccess
import com.talsatro.perfectgym.appresult.LoadProductCategoriesFailure
import com.talsatro.perfectgym.appresult.LoadProductCategoriesSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.ProductsAppOutput
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.SaveSelectedClubIdForProducts
import com.talsatro.perfectgym.data.Screen
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.subcategories
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.merge
import java.util.ArrayDeque
import java.util.HashSet
import org.threeten.bp.Instant

/**
 * Only wires streams together and runs no load itself; each database load runs when its trigger
 * stream emits and goes through loadFromDbSingle, which splits results into success and failure
 * values.
 */
fun productsAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    currentTimeS: Observable<Instant>,
    clubsS: Observable<List<DbClub>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    selectedCompanyIdS: Observable<Optional<Long>>,
    oldSelectedClubIdForProducts: Long? = null,
    dbChangeS: Observable<Unit>,
    dbLoadBoughtProducts: (Instant) -> Single<List<BoughtProduct>>,
    dbLoadAvailableProducts: (Long?) -> Single<List<AvailableProduct>>,
    dbLoadProductCategories: (Long) -> Single<List<DbProductCategory>>
): ProductsAppModelOutput {

    // Emits the stored club id once when one was passed in; otherwise it completes empty, so a
    // null argument adds nothing to the merge below.
    val oldClubIdS = (oldSelectedClubIdForProducts
        ?.let { Observable.just(it) }
        ?: Observable.empty())
        .shareEventsForever()
    val chooseClubEventS = eventS
        .ofType(AppEvent.User.Products.ChooseClub::class.java)

    // Each chosen club id feeds three places: the selected club, a back navigation and a save
    // command.
    val chosenClubIdS = chooseClubEventS.map { it.clubId }
        .shareStatesForever()

    val selectedRemoteAccountS = remoteAccountsS.selectedAccount()
        .shareStatesForever()

    val homeClubIdS = selectedRemoteAccountS
        .filterNotNull()
        .map { it.homeClubId }
        .distinctUntilChanged()
        .shareStatesForever()

    // A merge, not a priority order: whichever source emitted last is the selected club, so a
    // later home-club change overrides an earlier user choice.
    val selectedClubIdS = listOf(
        homeClubIdS,
        oldClubIdS,
        chosenClubIdS
    )
        .merge()
        .shareStatesForever()

    // combineLatest waits until both inputs have emitted, so startWith supplies an empty Optional
    // until then; an id that matches no club also gives an empty Optional.
    val selectedClubOptionalS = Observables.combineLatest(
        selectedClubIdS,
        clubsS
    ) { selectedClubId, clubs ->
        clubs.find { selectedClubId != null && it.id == selectedClubId }.optional
    }.startWith(null.optional)
        .shareStatesForever()

    val selectedCompanyIdWithClubIdS = selectedCompanyIdS
        .filterNotNull()
        .mapToLatestFrom(selectedClubIdS)

    // The leading Unit makes the first product load run without waiting for a real database
    // change.
    val dbChangeStartS = dbChangeS.startWith(Unit)

    val dbProductsChangeS = dbChangeStartS.mapToLatestFrom(selectedClubIdS)

    // Any of the three sources reloads available products; each one ends up emitting a club id,
    // which is handed to dbLoadAvailableProducts.
    val loadAvailableProductTriggerS = listOf(
        selectedCompanyIdWithClubIdS,
        dbProductsChangeS,
        selectedClubIdS
    ).merge().shareEventsForever()

    val availableProductResultS = loadAvailableProductTriggerS.loadFromDbSingle(
        dbLoadAvailableProducts,
        ::LoadAvailableProductsSuccess,
        ::LoadAvailableProductsFailure
    ).shareStatesForever()
    val availableProductsS = availableProductResultS.ofType(LoadAvailableProductsSuccess::class.java)
        .map { it.availableProducts }
        .shareStatesForever()


    // Categories reload on the same triggers, but the load is keyed by company id instead of club
    // id.
    val loadCategoriesTriggerS = loadAvailableProductTriggerS
        .mapToLatestFrom(selectedCompanyIdS.filterNotNull())
        .shareEventsForever()

    val updatedCategoriesResultS = loadCategoriesTriggerS
        .loadFromDbSingle(
            dbLoadProductCategories,
            ::LoadProductCategoriesSuccess,
            ::LoadProductCategoriesFailure
        )
        .shareEventsForever()

    val emptyCatalogS = updatedCategoriesResultS
        .ofType(LoadProductCategoriesSuccess::class.java)
        .map { it.categories.createEmptyCatalog() }
        .shareStatesForever()

    // zip pairs each product list with a category tree in emission order. Products are hung into
    // the tree, then empty and then unavailable categories are pruned, and distinctUntilChanged
    // drops trees equal to the previous one.
    val catalogS = Observables.zip(
        availableProductsS,
        emptyCatalogS
    ) { availableProducts, catalog -> catalog.addProducts(availableProducts) }
        .map { it.removeEmptyCategories() }
        .map { it.removeUnavailableCategories() }
        .distinctUntilChanged()
        .shareStatesForever()


    val chooseProductsScreenS = eventS
        .ofType(AppEvent.User.ChooseScreen::class.java)
        .filter { it.screen == Screen.PRODUCTS }
        .shareEventsForever()

    // Bought products load only when the products screen is opened or the database changes; the
    // empty startWith list below covers the time before that.
    val loadBoughtItemTriggerS = listOf(
        chooseProductsScreenS,
        dbChangeS
    ).merge()
        .map { }
        .shareEventsForever()

    // Each trigger takes the current time and passes it to dbLoadBoughtProducts.
    val boughtProductsResultS = loadBoughtItemTriggerS
        .mapToLatestFrom(currentTimeS)
        .loadFromDbSingle(
            dbLoadBoughtProducts,
            ::LoadBoughtProductsSuccess,
            ::LoadBoughtProductsFailure
        )
        .shareEventsForever()

    val boughtProductsS = boughtProductsResultS
        .ofType(LoadBoughtProductsSuccess::class.java)
        .map { it.boughtProducts }
        .startWith(emptyList<BoughtProduct>())
        .logAny("products.boughtProductS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    val navigateAfterChoosingClubS = chosenClubIdS.map { Navigate(BACK) }
    val loadAvailableProductsFailureS =
        availableProductResultS.ofType(LoadAvailableProductsFailure::class.java)
    val loadBoughtProductsFailureS =
        boughtProductsResultS.ofType(LoadBoughtProductsFailure::class.java)
    val loadProductCategoriesFailureS =
        updatedCategoriesResultS.ofType(LoadProductCategoriesFailure::class.java)

    // Failures from the three loads become notify commands; the cast to AppCommand lets them merge
    // with the other commands in the returned stream.
    val errorCommandS = listOf(
        loadAvailableProductsFailureS,
        loadBoughtProductsFailureS,
        loadProductCategoriesFailureS
    )
        .merge()
        .mapToNotifyAppCommandS()
        .map<AppCommand> { it }

    val saveSelectedClubIdForProductsS = chosenClubIdS.map(::SaveSelectedClubIdForProducts)

    val refreshProductEventS = eventS
        .ofType(AppEvent.User.Refresh::class.java)
        .filter { it.type is DataType.Products }
        .cast(AppEvent.User.Refresh::class.java)
    val refreshProductTriggerS = refreshProductEventS.map {  }
        .shareEventsForever()

    // Unlike homeClubIdS, which drops a missing account, this maps it to an empty Optional so the
    // fetch sees that there is no company.
    val companyIdS = selectedRemoteAccountS
        .map { it.value?.companyId.optional }
        .shareStatesForever()

    val fetchProductsResultS = dataRepo
        .fetchProductsData(
            tokenS = tokenS,
            selectedCompanyIdS = companyIdS,
            triggerS = refreshProductTriggerS
        )
        .streamS.shareEventsForever()

    val fetchProductsSuccessS = fetchProductsResultS
        .ofType(FetchDataSuccess::class.java)
        .shareEventsForever()

    // True when a refresh is requested and false on any fetch result, success or failure.
    val fetchProductInProgressS = listOf(
        refreshProductTriggerS
            .map { true },
        fetchProductsResultS
            .map { false }
    )
        .merge()
        .shareStatesForever()


    return ProductsAppModelOutput(
        output = ProductsAppOutput(
            selectedClubS = selectedClubOptionalS,
            boughtProductS = boughtProductsS,
            isRefreshInProgressS = fetchProductInProgressS,
            afterDbChangeS = fetchProductsSuccessS.map { }.shareEventsForever(),
            catalogS = catalogS
        ),
        commandS = listOf(
            navigateAfterChoosingClubS,
            errorCommandS.shareEventsForever(),
            saveSelectedClubIdForProductsS
        )
            .merge()
    )
}

/**
 * Orders items by name only; the sorts below are stable, so items with equal names keep their
 * earlier relative order.
 */
private val catalogItemComparator: Comparator<CatalogItem> = Comparator { a: CatalogItem, b: CatalogItem -> a.name.compareTo(b.name) }

/**
 * Prunes in place and returns the same instance, which is never removed itself.
 */
fun CatalogItem.Category.removeEmptyCategories(): CatalogItem.Category =
    this.also { removeEmptyCategoriesRecursively(it) }

/**
 * Children are pruned before the parent is checked, so emptiness cascades: if A holds only B and B
 * is empty, B is removed first, then A is empty and is removed too.
 */
private fun removeEmptyCategoriesRecursively(category: CatalogItem.Category) {
    category.items
        .filterIsInstance<CatalogItem.Category>()
        .forEach(::removeEmptyCategoriesRecursively)
    category.items.removeAll { it is CatalogItem.Category && isEmpty(it) }
}

fun CatalogItem.Category.removeUnavailableCategories(): CatalogItem.Category =
    this.also { removeUnavailableCategoriesRecursively(it) }

/**
 * Post-order like the empty pass; an unavailable category is dropped with everything in it,
 * including available products and subcategories.
 */
private fun removeUnavailableCategoriesRecursively(category: CatalogItem.Category) {
    category.items
        .filterIsInstance<CatalogItem.Category>()
        .forEach(::removeUnavailableCategoriesRecursively)
    category.items.removeAll { it is CatalogItem.Category && !it.isAvailable }
}

private fun isEmpty(category: CatalogItem.Category): Boolean = category.items.isEmpty()

/**
 * The getter builds a new root on each access. Its id of -1 is the marker that getSubCategories
 * treats as having no parent.
 */
val CATALOG_ROOT: CatalogItem.Category
    get() = CatalogItem.Category(-1, null, DI.translate(R.string.android_products_title), true)

/**
 * Categories whose parent chain never reaches a top-level category are never placed, so they are
 * left out of the tree.
 */
fun List<DbProductCategory>.createEmptyCatalog(): CatalogItem.Category {
    val root = CATALOG_ROOT.copy()
    val categoriesToAdd = this.map(DbProductCategory::toCategory).toMutableList()
    root.addSubCategories(categoriesToAdd)
    root.sortItems()
    return root
}

/**
 * Recurses through subcategories so that every level of the tree ends up in name order.
 */
private fun CatalogItem.Category.sortItems() {
    val categoryRef = this
    items.sortWith(catalogItemComparator)
    categoryRef.subcategories.forEach { it.sortItems() }
}

/**
 * Places this category's direct children, takes them out of the shared pool and then recurses into
 * them, so each category is placed at most once; an empty pool stops the descent early.
 */
private fun CatalogItem.Category.addSubCategories(categories: MutableList<CatalogItem.Category>) {
    if (categories.isEmpty()) {
        return
    }
    val subcategoriesToPlace = getSubCategories(this, categories)
    this.items.addAll(subcategoriesToPlace)
    categories.removeAll(subcategoriesToPlace)
    val subcategories = this.subcategories
    subcategories.forEach { it.addSubCategories(categories) }
}

private fun getSubCategories(
    category: CatalogItem.Category,
    categories: List<CatalogItem.Category>
): List<CatalogItem.Category> {
    // the root category stands for categories without a parent
    val categoryId: Long? = if (category.id == -1L) null else category.id
    return categories
        .filter { it.parentCategoryId == categoryId }
        .sortedWith(catalogItemComparator)
}

/**
 * Walks the tree depth-first with a deque. doAddProducts pushes children to the front, and each
 * product moves into the category whose id equals its categoryId. Leftover products go to the root
 * after deduplication, except those with a non-null categoryId whose productId was already placed.
 * Example: product 7 listed under existing category 3 and missing category 9 lands only in 3. A
 * copy listed with a null categoryId stays in the root even if the product was also placed in a
 * category.
 */
fun CatalogItem.Category.addProducts(products: List<AvailableProduct>): CatalogItem.Category {
    val categoryWithProducts = this.copy()
    val productsToAdd = products.map { it.toProduct() }.toMutableList()
    val addedProductsIds = HashSet<Long>(products.size)
    val categoriesToVisit: ArrayDeque<CatalogItem.Category> = ArrayDeque()
    categoriesToVisit.addAll(categoryWithProducts.subcategories)
    while (!categoriesToVisit.isEmpty()) {
        categoriesToVisit.removeFirst().doAddProducts(categoriesToVisit, productsToAdd, addedProductsIds)
    }
    categoryWithProducts.items.addAll(productsToAdd.filterOutDuplicates().filterNot { it.categoryId != null && it.productId in addedProductsIds })
    categoryWithProducts.items.sortWith(catalogItemComparator)
    return categoryWithProducts
}

/**
 * Products placed here are removed from the pool, so later categories cannot take them again, and
 * their ids are recorded for the root filter in addProducts.
 */
private fun CatalogItem.Category.doAddProducts(
    categoriesToVisit: ArrayDeque<CatalogItem.Category>,
    productsToAdd: MutableList<CatalogItem.Product>,
    addedProducts: HashSet<Long>
) {
    val categoryToVisit = this
    categoryToVisit.subcategories.forEach { categoriesToVisit.addFirst(it) }
    val productsToAddToCategory = productsToAdd
        .filter { it.categoryId == categoryToVisit.id }
        .sortedWith(catalogItemComparator)
    categoryToVisit.items.addAll(productsToAddToCategory)
    productsToAdd.removeAll(productsToAddToCategory)
    addedProducts.addAll(productsToAddToCategory.map(CatalogItem.Product::productId))
}

/**
 * Keeps one entry per productId, the one with the lowest categoryId; sortedBy puts null first, so
 * a null-category entry wins.
 */
fun List<CatalogItem.Product>.filterOutDuplicates(): List<CatalogItem.Product> {
    return this
        .groupBy { it.productId }
        .map { (_, productList) ->
            productList.asSequence()
                .sortedBy { it.categoryId }
                .first()
        }
}

/**
 * The first id combines product id and category id, so the same product under two categories gets
 * distinct item ids.
 */
fun AvailableProduct.toProduct() = CatalogItem.Product(
    hash(this.id, this.categoryId),
    productId = this.id,
    categoryId = this.categoryId,
    name = this.name,
    description = this.description,
    priceGross = this.defaultPriceGross,
    price = null,
    isAvailable = this.active
)

fun DbProductCategory.toCategory(items: MutableList<CatalogItem> = ArrayList()): CatalogItem.Category =
    CatalogItem.Category(
        id = this.id,
        parentCategoryId = this.parentCategoryId,
        name = this.name,
        isAvailable = this.isAvailable,
        items = items
    )

/**
 * Polynomial hash that skips nulls, so hash(5, null) equals hash(5). Example: hash(2, 3) gives
 * 6997 × (6997 + 2) + 3 = 48972006. Long overflow wraps without error.
 */
fun hash(vararg ids: Long?): Long {
    var hash = 1L
    ids.filterNotNull()
        .forEach { id ->  hash = 6997 * hash + id }
    return hash
}
