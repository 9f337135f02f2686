/*
 * Builds the reactive state behind the product shop: the club being shopped in, the catalog for
 * that club filtered to what the selected account may buy, bought products, loading state and
 * failure notifications. productsAppModel turns database load results into data streams that keep
 * only successes, combines them with combineLatest into a category tree, and merges each stream's
 * failures into Notify commands. chosenClubAppModel decides the club and emits it as an
 * Optional<DbClub>, the same type productsAppModel takes as selectedClubS. The catalog helpers
 * build a sorted category tree from flat category rows and place each product under its category
 * depth-first. Products that find no category stay at the root, and unavailable and empty
 * categories are then pruned.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.ChosenClubAppOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.ProductAvailability
import com.talsatro.perfectgym.data.ProductPaymentPlan
import com.talsatro.perfectgym.data.ProductPrice
import com.talsatro.perfectgym.data.ProductsAppOutput
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.SaveSelectedClubIdForProducts
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.getOrEmpty
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables

import java.time.Instant
import java.util.ArrayDeque
import java.util.HashSet

/**
 * Takes streams and stream factories and returns output streams plus commands. Nothing is
 * subscribed here; every derived stream is shared so that several consumers reuse one upstream
 * subscription.
 */
fun productsAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent>,
        tokenS: Observable<Optional<String>>,
        currentTimeS: Observable<Instant>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        selectedCompanyIdS: Observable<Optional<Long>>,
        selectedClubS: Observable<Optional<DbClub>>,
        boughtProductsS: (Instant) -> Observable<DbLoadResult<List<BoughtProduct>>>,
        availableProductsInClubS: (Long) -> Observable<DbLoadResult<List<AvailableProduct>>>,
        productCategoriesS: (Long) -> Observable<DbLoadResult<List<DbProductCategory>>>,
        productPaymentPlansS: Observable<DbLoadResult<List<ProductPaymentPlan>>>,
        remoteAccountContractsS: Observable<List<RemoteAccountContract>>,
        loadPaymentPlanIdsS: (Long) -> Observable<DbLoadResult<List<Long>>>,
        refreshProductS: Observable<Unit>
): ProductsAppModelOutput {

    // Reduces the account list to the one selected account, which may be absent, as an Optional.
    val selectedAccountS = remoteAccountsS.selectedAccount()

    // Only refresh requests for product data count; refreshes of other data types are dropped.
    val refreshS = eventS
            .ofType(AppEvent.User.Refresh::class.java)
            .filter { it.type is DataType.Products }
            .cast(AppEvent.User.Refresh::class.java)

    // User refreshes and external product refresh signals both trigger one fetch. Mapping to Unit
    // lets the two event types merge into one event stream.
    val refreshAllS = Observable
            .merge(
                    refreshS,
                    refreshProductS
            )
            .map { }
            .shareEventsForever()

    // Kept as state so a late subscriber still gets the last product the user asked to see.
    val productIdToShowS = eventS
            .ofType(AppEvent.User.Products.ShowProduct::class.java)
            .map { it.productId }
            .shareStatesForever()

    // distinctUntilChanged stops the switchMap below from restarting the product load when the
    // same club is emitted again.
    val selectedClubIdS = selectedClubS
            .filterNotNull()
            .map { it.id }
            .distinctUntilChanged()
            .shareStatesForever()

    // switchMap drops the previous club's load as soon as another club is selected.
    val availableProductsResultS = selectedClubIdS
            .switchMap { availableProductsInClubS(it) }
            .shareStatesForever()

    val availableProductsS = availableProductsResultS
            .successData()
            .shareStatesForever()

    val paymentPlansS = productPaymentPlansS
            .successData()
            .shareStatesForever()

    // Payment plan ids are loaded for the selected account's company and reloaded whenever the
    // account changes.
    val productPaymentPlanIdsS = selectedAccountS.filterNotNull()
            .switchMap { loadPaymentPlanIdsS(it.companyId) }
            .shareStatesForever()
            .successData()
            .shareStatesForever()

    val productsAfterPaymentPlanFilterS = Observables
            .combineLatest(availableProductsS, paymentPlansS)

    // Emits nothing until available products, payment plans, contracts and the user's plan ids
    // have each emitted at least once.
    val productsAfterPaymentPlanAndContractFilterS = Observable
            .combineLatest(
                    productsAfterPaymentPlanFilterS,
                    Observables.combineLatest(remoteAccountContractsS, productPaymentPlanIdsS),
                    BiFunction<Pair<List<AvailableProduct>, List<ProductPaymentPlan>>, Pair<List<RemoteAccountContract>, List<Long>>, List<AvailableProduct>> { products, userInfo ->
                        val (availProducts, productPlans) = products
                        val (contracts, userPlanIds) = userInfo
                        // Any contract with status "Current" makes products meant for active
                        // contracts visible instead of products meant for users without a
                        // contract.
                        val hasActiveContract = contracts.any { it.status == "Current" }
                        filterProducts(availProducts, productPlans, userPlanIds, hasActiveContract)
                    }
            )
            .shareStatesForever()

    // Categories depend on the selected company, not on the club, so they reload only when the
    // company changes.
    val categoriesResultS = selectedCompanyIdS
            .filterNotNull()
            .switchMap { productCategoriesS(it) }
            .shareStatesForever()

    val categoriesS = categoriesResultS
            .successData()
            .shareStatesForever()

    // Order matters: unavailable categories are removed before empty ones, so a parent left empty
    // by that removal is pruned as well.
    val catalogS = Observable
            .combineLatest(
                    productsAfterPaymentPlanAndContractFilterS,
                    categoriesS,
                    BiFunction<List<AvailableProduct>, List<DbProductCategory>, CatalogItem.Category> { products, categories ->
                        categories
                                .createEmptyCatalog()
                                .addProducts(products)
                                .removeUnavailableCategories()
                                .removeEmptyCategories()
                    }
            )
            .shareStatesForever()

    // Each new time value restarts the bought-products query for that moment.
    val boughtProductsResultS = currentTimeS
            .switchMap { boughtProductsS(it) }
            .shareStatesForever()

    // Starts with an empty list, so the output has a value before the first load succeeds.
    val boughtProductsS = boughtProductsResultS
            .successData()
            .startWith(emptyList<BoughtProduct>())
            .shareStatesForever()

    // Emits an empty Optional when no account is selected, rather than emitting nothing.
    val companyIdS = selectedAccountS.map { getOptional(it.value?.companyId) }.shareStatesForever()
    val remoteIdS = selectedAccountS.map { getOptional(it.value?.remoteId) }.shareStatesForever()

    // The repo fetch runs on the token, company and remote id streams and is re-run by
    // refreshAllS. Its stream reports fetch state and its isLoadingS becomes the busy flag.
    val fetchOutput = dataRepo.fetchProductsData(
            tokenS = tokenS,
            companyIdS = companyIdS,
            remoteIdS = remoteIdS,
            refreshS = refreshAllS
    )
    val fetchStateS = fetchOutput.streamS.shareStatesForever()
    // Failures from the fetch and from every database load feed one notification path.
    val failureS = Observable.mergeArray(
            fetchStateS.ofType(Failure::class.java),
            availableProductsResultS.ofType(Failure::class.java),
            boughtProductsResultS.ofType(Failure::class.java),
            categoriesResultS.ofType(Failure::class.java),
            productPaymentPlansS.ofType(Failure::class.java)
    )
    val notifyS = failureS
            .map {
                // Message priority: a translated text for a known API error code, then the
                // failure's own message, then the throwable's class name, then a fixed fallback.
                val message = ((it as? CallFailure)?.code)
                        ?.let(API_ERRORS::get)
                        ?.let { resId -> DI.translate(resId) }
                        ?: it.message
                ?: it.throwable?.javaClass?.simpleName
                ?: "Unknown failure"
                // Failures that are not notifiable become empty Optionals and are removed by
                // filterNotNull.
                if (it.isNotifiable) getOptional(Notify(message, it.throwable))
                else getOptional(null)
            }
            .filterNotNull()
            .cast(AppCommand::class.java)

    val commandS = notifyS
            .shareEventsForever()

    return ProductsAppModelOutput(
            appOutput = ProductsAppOutput(
                    boughtProductsS = boughtProductsS,
                    isBusyS = fetchOutput.isLoadingS,
                    catalogS = catalogS,
                    productToShowS = productIdToShowS
            ),
            commandS = commandS
    )
}

/**
 * The club the user shops products for: the home club of the selected remote account, the club
 * stored from an earlier choice, or the club chosen with ChooseClub, whichever came last. Choosing
 * a club also stores it and leaves the club picker.
 */
fun chosenClubAppModel(
        eventS: Observable<AppEvent>,
        clubsS: Observable<List<DbClub>>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        oldSelectedClubIdForProducts: Long? = null
): ChosenClubAppModelOutput {

    // With no stored club id this stream completes without emitting, and the home or chosen club
    // decides instead. It keeps the stored id for the merge below, which subscribes after it.
    val oldClubIdS = (oldSelectedClubIdForProducts
            ?.let { Observable.just(it) }
            ?: Observable.empty())
            .shareStatesForever()

    val chosenClubIdS = eventS
            .ofType(AppEvent.User.Products.ChooseClub::class.java)
            .map { it.clubId }
            .shareStatesForever()

    // Reacts only when the selected account's home club id changes, not on every emission of the
    // account list.
    val homeClubIdS = remoteAccountsS.selectedAccount()
            .filterNotNull()
            .map { it.homeClubId }
            .distinctUntilChanged()
            .shareStatesForever()

    // Whichever source emitted last sets the club, so a later ChooseClub overrides the home or
    // stored club.
    val selectedClubIdS = Observable
            .merge(
                    homeClubIdS,
                    oldClubIdS,
                    chosenClubIdS
            )
            .shareStatesForever()

    // Starts empty. If the selected id is not in the current club list, the result is an empty
    // Optional until the id or the list changes.
    val selectedClubS = Observables
            .combineLatest(selectedClubIdS, clubsS) { selectedClubId, clubs ->
                getOptional(clubs.find { it.id == selectedClubId })
            }
            .startWith(getOptional<DbClub>(null))
            .shareStatesForever()

    val commandS = Observable
            .merge(
                    // UNKNOWN is util.BACK: the picker closes
                    chosenClubIdS.map { Navigate(Screen.UNKNOWN) },
                    chosenClubIdS.map(::SaveSelectedClubIdForProducts)
            )
            .shareEventsForever()

    return ChosenClubAppModelOutput(
            output = ChosenClubAppOutput(selectedClubForShoppingS = selectedClubS),
            commandS = commandS
    )
}

/**
 * Keeps products open to everyone, products whose payment plan belongs to the user, and products
 * for either active-contract or no-contract users, in that order. Products with an availability
 * value that matches no known one are dropped.
 */
fun filterProducts(
        products: List<AvailableProduct>,
        productPaymentPlans: List<ProductPaymentPlan>,
        userPaymentPlanIds: List<Long>,
        hasActiveContract: Boolean
): List<AvailableProduct> {
    // A product whose availableFor matches no ProductAvailability apiName falls under the null
    // key, which none of the lookups below reads.
    val grouppedProducts: Map<ProductAvailability?, List<AvailableProduct>> = products.groupBy { product -> ProductAvailability.values().firstOrNull { it.apiName == product.availableFor } }

    val userPaymentPlans = productPaymentPlans.filter { userPaymentPlanIds.contains(it.paymentPlanId) }
    // Holds product ids, not plan ids: for example, plan 7 owned by the user and linking product
    // 42 puts 42 in this set.
    val userPaymentPlanIds = userPaymentPlans.map { it.productId }.toSet()

    val withPaymentPlan: List<AvailableProduct> = grouppedProducts.getOrEmpty(ProductAvailability.WITH_PAYMENT_PLAN).filter {
        userPaymentPlanIds.contains(it.productId)
    }

    // Each product lands in at most one group, so the result has no repeats unless the input list
    // has them.
    return mutableListOf<AvailableProduct>().apply {
        addAll(grouppedProducts.getOrEmpty(ProductAvailability.EVERYONE))
        addAll(withPaymentPlan)
        addAll(
                grouppedProducts.getOrEmpty(
                        if (hasActiveContract) ProductAvailability.WITH_ACTIVE_CONTRACT
                        else ProductAvailability.WITHOUT_CONTRACT
                )
        )
    }
}

/**
 * Loading and failure results are skipped. The cast is needed because the type argument is erased
 * in ofType.
 */
private fun <T> Observable<DbLoadResult<T>>.successData(): Observable<T> =
        ofType(DbLoadResult.Success::class.java)
                .map {
                    @Suppress("UNCHECKED_CAST")
                    it.data as T
                }

/**
 * Mutates this category in place and returns the same instance.
 */
fun CatalogItem.Category.removeEmptyCategories(): CatalogItem.Category =
        apply { removeEmptyCategoriesRecursively(this) }

/**
 * Children are pruned before the parent's check, so a category whose only child was empty is
 * itself empty by then and gets removed in the same call.
 */
private fun removeEmptyCategoriesRecursively(category: CatalogItem.Category) {
    category.items.filterIsInstance<CatalogItem.Category>().forEach {
        removeEmptyCategoriesRecursively(it)
    }
    category.items.removeAll { it is CatalogItem.Category && it.isEmpty }
}

fun CatalogItem.Category.removeUnavailableCategories(): CatalogItem.Category =
        apply { removeUnavailableCategoriesRecursively(this) }

/**
 * Works post-order like the empty-category pass; an unavailable category is removed together with
 * everything under it.
 */
private fun removeUnavailableCategoriesRecursively(category: CatalogItem.Category) {
    category.items.filterIsInstance<CatalogItem.Category>().forEach {
        removeUnavailableCategoriesRecursively(it)
    }
    category.items.removeAll { it is CatalogItem.Category && !it.isAvailable }
}

private val CatalogItem.Category.isEmpty: Boolean
    get() = items.isEmpty()

/**
 * A getter, so each access builds a new root with id -1 and a title translated at that moment.
 */
val CATALOG_ROOT: CatalogItem.Category
    get() {
        return CatalogItem.Category(
                id = -1L,
                parentCategoryId = null,
                name = DI.translate(R.string.android_products_title),
                isAvailable = true
        )
    }

/**
 * Builds the category tree with no products, sorted with categories first and then by name.
 */
fun List<DbProductCategory>.createEmptyCatalog(): CatalogItem.Category {
    return CATALOG_ROOT.copy()
            .apply {
                val categories = toMutableList().map { it.toCategory() }.toMutableList()
                addSubCategories(this, categories)
                sortItems(this)
            }
}

private fun sortItems(category: CatalogItem.Category) {
    category.items.sortWith(catalogItemComparator)
    category.subcategories.forEach { sortItems(it) }
}

/**
 * The pool shrinks as categories are placed. Categories whose parent never appears in the tree are
 * left unplaced and do not reach the catalog.
 */
private fun addSubCategories(category: CatalogItem.Category, categories: MutableList<CatalogItem.Category>) {
    if (categories.isEmpty().not()) {
        val subCategories = getSubCategories(category, categories)
        category.items.addAll(subCategories)
        categories.removeAll(subCategories)
        category.subcategories.forEach { addSubCategories(it, categories) }
    }
}

// Top-level categories have no parent, so they belong to the root (id -1)
private fun getSubCategories(category: CatalogItem.Category, categories: List<CatalogItem.Category>) =
        categories.filter {
            it.parentCategoryId == if (category.id == -1L) null else category.id
        }.sortedWith(catalogItemComparator)

/**
 * Walks every category reachable from this category's subcategories and places each product whose
 * categoryId matches. Leftovers are deduplicated and added to this category itself, and then its
 * items are sorted.
 */
fun CatalogItem.Category.addProducts(
        products: List<AvailableProduct>
): CatalogItem.Category {
    val updatedCategory = copy()
    val productsToAdd = products.map { it.toProduct() }.toMutableList()
    val productsInCategoryIds = HashSet<Long>(products.size)
    // Placed product ids let a leftover copy of a product that is already in a category be
    // dropped.
    val categoriesQueue = ArrayDeque<CatalogItem.Category>().apply { addAll(updatedCategory.subcategories) }

    while (categoriesQueue.isNotEmpty()) {
        doAddProducts(categoriesQueue.removeFirst(), categoriesQueue, productsToAdd, productsInCategoryIds)
    }

    // A leftover stays at the root if it has no category, or if no copy of that product was
    // placed. For example, a product in category 9, where 9 is not in the tree, ends up at the
    // root.
    updatedCategory.items.addAll(productsToAdd
            .filterOutDuplicates()
            .filter { it.categoryId == null || !productsInCategoryIds.contains(it.productId) })
    updatedCategory.items.sortWith(catalogItemComparator)

    return updatedCategory
}

/**
 * Despite the parameter name, the queue is used as a stack: children are pushed to the front, so
 * traversal goes depth-first.
 */
private fun doAddProducts(
        category: CatalogItem.Category,
        stack: ArrayDeque<CatalogItem.Category>,
        productsToAdd: MutableList<CatalogItem.Product>,
        addedProducts: HashSet<Long>
) {
    category.subcategories.forEach {
        stack.addFirst(it)
    }

    val products = productsToAdd
            .filter { it.categoryId != null && it.categoryId == category.id }
            .sortedWith(catalogItemComparator)

    category.items.addAll(products)
    // Placed products are removed from the shared list, so later categories and the root never see
    // them.
    productsToAdd.removeAll(products)

    addedProducts.addAll(products.map { it.productId })
}

/**
 * Keeps one entry per productId. sortedBy puts a null categoryId first, so a copy without a
 * category is the one kept.
 */
fun List<CatalogItem.Product>.filterOutDuplicates(): List<CatalogItem.Product> {
    return groupBy { it.productId }
            .map {
                it.value
                        .asSequence()
                        .sortedBy { it.categoryId }
                        .first()
            }
}

/**
 * Categories always sort before products; categories sort by name and products by order and then
 * by name.
 */
private val catalogItemComparator = Comparator<CatalogItem> { left, right ->
    when (left) {
        is CatalogItem.Category -> if (right is CatalogItem.Category) left.compare(right) else -1
        is CatalogItem.Product -> if (right is CatalogItem.Product) left.compare(right) else 1
    }
}

/**
 * Names are compared with the injected collator, so sorting follows its locale rules rather than
 * plain string order.
 */
private val categoryComparator = Comparator<CatalogItem.Category> { left, right ->
    DI.provideCollator().compare(left.name, right.name)
}

private fun CatalogItem.Category.compare(other: CatalogItem.Category) = categoryComparator.compare(this, other)

/**
 * Products with equal order fall back to a name comparison, and a missing order counts as 0 (see
 * toProduct).
 */
private val productComparator = Comparator<CatalogItem.Product> { left, right ->
    left.order.compareTo(right.order)
            .takeUnless { it == 0 }
            ?: DI.provideCollator().compare(left.name, right.name)
}

private fun CatalogItem.Product.compare(other: CatalogItem.Product) = productComparator.compare(this, other)

/**
 * The id is derived from both product and category, so one product placed under two categories
 * gives two distinct catalog items.
 */
fun AvailableProduct.toProduct() = CatalogItem.Product(
        id = hash(productId, productCategoryId),
        productId = productId,
        categoryId = productCategoryId,
        name = name,
        description = description,
        price = ProductPrice(value, currencyIso),
        currency = currencyIso,
        validityInPeriodSeconds = validityInPeriodSeconds,
        validityTrigger = validityTrigger,
        order = order ?: 0
)

/**
 * isAvailable is true only when the stored value is exactly true; null counts as unavailable.
 */
fun DbProductCategory.toCategory(items: MutableList<CatalogItem> = ArrayList()) = CatalogItem.Category(
        id = id,
        parentCategoryId = parentCategoryId,
        name = name,
        isAvailable = isAvailable == true,
        items = items
)

/**
 * Null ids are skipped. For productId 5 and categoryId 3 the result is 6997*1+5 = 7002, then
 * 6997*7002+3 = 48992997; with a null category it stays 7002.
 */
private fun hash(vararg ids: Long?): Long {
    var result = 1L
    ids.filterNotNull().forEach { result = 6997 * result + it }
    return result
}
