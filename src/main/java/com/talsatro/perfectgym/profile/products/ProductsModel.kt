/*
 * Turns the products screen's user events and app data streams into one stream of screen states
 * and one stream of app events. A stack of category ids is kept in a relay. Catalog loads reset
 * the stack, category selection pushes onto it, and back presses pop from it. The head of the
 * stack picks the category to show. That category is then narrowed by the search query or by a
 * product to focus on. Bought products and pending orders are flattened into a list with section
 * headers.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.ClubItem
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ProductPrice
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.addPrices
import com.talsatro.perfectgym.util.filterById
import com.talsatro.perfectgym.util.filterByQuery
import com.talsatro.perfectgym.util.findCategoryInTree
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.or
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.toLocalDateTime
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

import java.text.NumberFormat
import java.time.Instant
import java.util.ArrayDeque
import java.util.Currency
import java.util.Deque
import java.util.Locale

/**
 * Takes the input streams from the app model output and hands them to the overload below.
 */
fun productsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Products.Event>
): Pair<Observable<Products.State>, Observable<out AppEvent>> = productsModelImpl(
    eventS = eventS,
    selectedClubS = appModelOutput.chosenClub.selectedClubForShoppingS,
    catalogS = appModelOutput.products.catalogS,
    productToShowIdS = appModelOutput.products.productToShowS,
    discountedPricesS = appModelOutput.discountedPrices.discountedPricesS,
    boughtProductsS = appModelOutput.products.boughtProductsS,
    pendingOrdersS = appModelOutput.buyProducts.pendingOrdersS,
    isLoadingProductsS = appModelOutput.products.isBusyS,
    isLoadingPricesS = appModelOutput.discountedPrices.isBusyS
)

/**
 * Most streams are shared with shareStatesForever or shareEventsForever, so each is built once and
 * can be read by several consumers. The returned pair is the state stream first, then the merged
 * app events.
 */
fun productsModelImpl(
    eventS: Observable<Products.Event>,
    selectedClubS: Observable<Optional<DbClub>>,
    catalogS: Observable<CatalogItem.Category>,
    productToShowIdS: Observable<Long>,
    discountedPricesS: Observable<Set<DiscountedProductPrice>>,
    boughtProductsS: Observable<List<BoughtProduct>>,
    pendingOrdersS: Observable<List<PendingOrder>>,
    isLoadingProductsS: Observable<Boolean>,
    isLoadingPricesS: Observable<Boolean>
): Pair<Observable<Products.State>, Observable<out AppEvent>> {
    val boughtItemsS: Observable<List<BoughtItem>> = boughtItems(boughtProductsS, pendingOrdersS)
        .shareStatesForever()

    val selectedClubNotNullS: Observable<DbClub> = selectedClubS.filterNotNull()
    // Only the club's id and name come from the club. The other ClubItem fields are fixed values.
    val clubItemS = selectedClubNotNullS
        .map { ClubItem(it.id, it.name, false, "", null) }
    // startWithNull lets the combined state emit before a club is chosen. distinctUntilChanged
    // stops the same club item from being emitted twice in a row.
    val clubItemDistinctS = clubItemS
        .startWithNull()
        .distinctUntilChanged()
    val clubItemStateS = clubItemDistinctS
        .shareStatesForever()

    val selectClubEventS: Observable<AppEvent.User.ChooseScreen> = eventS.ofType(Products.Event.SelectClubForProducts::class.java)
        .map { AppEvent.User.ChooseScreen(Screen.CLUB_FILTER) }
        .shareEventsForever()

    // One Refresh tap emits two refresh requests: one for products and one for remote account
    // contracts.
    val refreshEventS: Observable<AppEvent.User.Refresh> = eventS.ofType(Products.Event.Refresh::class.java)
        .flatMap {
            Observable.just(
                AppEvent.User.Refresh(DataType.Products),
                AppEvent.User.Refresh(DataType.RemoteAccountContracts))
        }
        .shareEventsForever()

    // The quantity is always 1.
    val buyProductEventS: Observable<AppEvent.User.Products.BuyProduct> = eventS.ofType<Products.Event.BuyProduct>()
        .map { AppEvent.User.Products.BuyProduct(it.id, 1) }
        .shareEventsForever()

    val retryPaymentEventS = eventS.ofType<Products.Event.RetryPayment>()
        .map { AppEvent.User.Products.RetryPayment(it.productId, it.paymentId) }

    val redirectFromPaymentEventS: Observable<AppEvent.User.Products.RedirectFromPayment> =
        eventS.ofType<Products.Event.RedirectFromPaymentGate>()
            .map { AppEvent.User.Products.RedirectFromPayment }
            .shareEventsForever()

    val dismissPaymentEventS: Observable<AppEvent.User.Products.DismissPayment> =
        eventS.ofType<Products.Event.DismissPayment>()
            .map { AppEvent.User.Products.DismissPayment(it.paymentId) }

    val backPressedS = eventS.ofType<Products.Event.BackPressed>().shareEventsForever()

    val changeQueryS = eventS.ofType<Products.Event.ChangeQuery>()
        .map { it.query }

    // Back press clears the search query
    val queryEventsS = backPressedS.map { "" }
        .shareEventsForever()
    // Typed queries and the empty query from a back press end up in one query stream.
    val queryS = changeQueryS
        .mergeWith(queryEventsS)
        .shareStatesForever()

    // Stack of opened category ids; the first one is the category shown
    val relay = BehaviorRelay.create<Deque<Long>>()
    // Every catalog emission replaces the stack with a new one that holds only the root category
    // id. Any categories opened before are dropped.
    catalogS
        .subscribeForever { relay.put(ArrayDeque(listOf(it.id))) }

    // combineLatest emits nothing until both the catalog and the discounted prices have emitted
    // once.
    val categoryWithPricesS = Observables.combineLatest(
        catalogS,
        discountedPricesS,
        ::addPrices
    )
        .shareStatesForever()


    // Starts on the AVAILABLE tab, so tab-based back handling works before any tab is picked.
    val selectTabS = eventS.ofType<Products.Event.SelectTab>()
        .map { it.tab }
        .startWith(Products.ProductsTab.AVAILABLE)

    val isAvailableTabS = selectTabS
        .map { it == Products.ProductsTab.AVAILABLE }
        .shareStatesForever()

    // On the AVAILABLE tab, a back press first checks the category stack. For example, the stack
    // [7, 1] has size 2, so the head is popped. The stack [1] has size 1, so the screen navigates
    // back.
    val backPressedWhenAvailableS = backPressedS.mapToLatestFrom(isAvailableTabS).filter { it }
    val backPressedWithRelayS = backPressedWhenAvailableS.mapToLatestFrom(relay)
    val hasMoreThanOneQueryS = backPressedWithRelayS.map { it.size > 1 }
        .shareStatesForever()
    val backPressedWhenNotAvailableS = backPressedS.mapToLatestFrom(isAvailableTabS)
        .filter { !it }
        .shareStatesForever()
    // Leaves the screen in two cases: the back press came on another tab, or only the root
    // category is left on the stack.
    val navigateBackEventS = backPressedWhenNotAvailableS.mergeWith(hasMoreThanOneQueryS.filter { !it })
        .map { AppEvent.User.ChooseScreen(BACK) }
        .shareEventsForever()
    // poll removes the head, which is the current category, from the same deque instance. Writing
    // that deque back into the relay makes every reader of the relay re-evaluate.
    val popQueryS = hasMoreThanOneQueryS.filter { it }
        .mapToLatestFrom(relay)
        .map { it.apply { poll() } }
    val popQueryEventS: Observable<Deque<Long>> = popQueryS.shareEventsForever()
    popQueryEventS.subscribeForever(relay)

    val selectCategoryIdS = eventS.ofType<Products.Event.SelectCategory>()
        .map { it.id }
    // The selected id is pushed onto the head of the latest deque, so it becomes the category
    // shown. The mutated deque is then emitted back into the relay.
    val pushCategoryS = selectCategoryIdS.shareStatesForever()
        .pairWithLatestFrom(relay)
        .map { (l, deque) -> deque.apply { push(l) } }
        .shareEventsForever()
    pushCategoryS.subscribeForever(relay)
    // The app model loads the discounted prices of the opened category's products.
    val selectCategoryEventS = selectCategoryIdS.map { AppEvent.User.Products.SelectCategory(it) }

    // Looks up the head id of the stack in the priced tree. If no category matches, nothing is
    // emitted, and the last shown category stays.
    val categoryInTreeS = Observables.combineLatest(
        relay,
        categoryWithPricesS
    ) { deque, tree -> tree.findCategoryInTree(deque.first()).getOptional() }
        .filterNotNull()
        .shareStatesForever()

    // The empty start value lets the filtered category emit before the user types anything.
    val queryStateS = queryS.startWith("")
    val filteredCategoryS = Observables.combineLatest(
        queryStateS, categoryInTreeS
    ) { query, category -> category.filterByQuery(query) }
        .shareStatesForever()

    val productToShowOptionalS = productToShowIdS.map { it.getOptional() }
    // Every query change clears the focused product, including the empty query sent on a back
    // press.
    val clearedOptionalS = queryS
        .map { null.getOptional<Long>() }
    val productToShowStateS = productToShowOptionalS
        .mergeWith(clearedOptionalS)
        .shareStatesForever()
    // Narrows the current category using the focused product. Empty results are dropped.
    val productToShowCategoryS = Observables.combineLatest(
        productToShowStateS,
        categoryInTreeS
    ) { optional, category -> category.filterById(optional).getOptional() }
        .filterNotNull()

    // Whichever emitted last is shown: the query-filtered category or the product-focused
    // category.
    val categoryFilteredS = filteredCategoryS
        .mergeWith(productToShowCategoryS)
        .shareStatesForever()


    // True only when the stack holds just the root category. The state uses this one flag for
    // three fields.
    val isSingleQueryS = relay.map { it.size == 1 }.shareStatesForever()

    // Each loading flag starts as false, so the combined flag has a value at once and does not
    // hold back the first state.
    val isLoadingS: Observable<Boolean> =
        or(isLoadingProductsS.startWith(false), isLoadingPricesS.startWith(false))
            .shareStatesForever()

    // The title of the state is the name of the shown category.
    val stateS = Observables.combineLatest(clubItemStateS,
        categoryFilteredS,
        boughtItemsS,
        isLoadingS,
        isSingleQueryS) { (club), category, bought, loading, single ->
        Products.State(club,
            category,
            bought,
            loading,
            category.name,
            single,
            single,
            single)
    }

    // Every app event this screen can raise goes through this one shared stream.
    val eventsS = Observable.mergeArray<AppEvent>(
        buyProductEventS,
        retryPaymentEventS,
        dismissPaymentEventS,
        navigateBackEventS,
        redirectFromPaymentEventS,
        refreshEventS,
        selectClubEventS,
        selectCategoryEventS
    )
        .shareEventsForever()
    return stateS to eventsS
}

/**
 * Pending orders always come before bought products. The list is rebuilt whenever either source
 * emits.
 */
private fun boughtItems(
    boughtProductsS: Observable<List<BoughtProduct>>,
    pendingOrdersS: Observable<List<PendingOrder>>
): Observable<List<BoughtItem>> = Observables.combineLatest(pendingOrdersS, boughtProductsS) { pendingOrder, boughtProducts ->
    (pendingOrder.toPendingItems().toMutableList() + boughtProducts.toBoughtItems()).toList()
}

/**
 * A header is inserted before each run of items that share a type. For example, the types Good,
 * Good, Service give: header, Good, Good, header, Service.
 */
private fun List<BoughtProduct>.toBoughtItems(): List<BoughtItem> {
    val result = mutableListOf<BoughtItem>()
    val items: List<BoughtItem.Item> = this.map { it.toItem() }

    items.forEachIndexed { index, item ->
        if (shouldAddHeader(index, item, items))
            result.add(item.toHeader())
        result.add(item)
    }

    return result.toList()
}

/**
 * The first item always gets a header. Later items get one only when their type differs from the
 * item before.
 */
private fun <I : TypedItem> shouldAddHeader(index: Int, item: I, items: List<I>) =
    index == 0 || items[index - 1].type != item.type

/**
 * All pending orders share one header, built from the first order. An empty list gives an empty
 * result, with no header.
 */
private fun List<PendingOrder>.toPendingItems(): List<BoughtItem> {
    val result = mutableListOf<BoughtItem>()
    val items = this.map { it.toItem() }

    if (items.isNotEmpty()) {
        result.add(this[0].toHeader())
        result.addAll(items)
    }

    return result.toList()
}

/**
 * Known product type strings get their own translated label. Any other value, including an empty
 * string, gets the generic one.
 */
fun translateType(type: String): String = when (type) {
    "Bundle" -> DI.translate(R.string.android_products_type_bundle)
    "Good" -> DI.translate(R.string.android_products_type_good)
    "Service" -> DI.translate(R.string.android_products_type_service)
    else -> DI.translate(R.string.android_products_type_other)
}


/**
 * The value is a string, and a comma in it is turned into a dot before parsing. For example,
 * "12,50" becomes 12.5, which is then formatted with the currency from currencyIso in the locale's
 * style. An unknown currency code makes Currency.getInstance throw. An unparseable value makes
 * toFloat throw.
 */
fun ProductPrice.displayPrice(locale: Locale = Locale.getDefault()): String {
    val currencyFormatter = NumberFormat.getCurrencyInstance(locale)
    currencyFormatter.currency = Currency.getInstance(currencyIso)
    return currencyFormatter.format(value.replace(",", ".").toFloat())
}

/**
 * The purchase date must be an ISO-8601 instant, or Instant.parse throws. A null expiry date or a
 * null quantity stays null.
 */
fun BoughtProduct.toItem() = BoughtItem.Item(
    id = id,
    name = name,
    quantity = currentQuantity?.toString(),
    expireDate = expireDateUtc?.let { Instant.parse(it) }?.toLocalDateTime()?.getDisplayLocalizedShortDate(),
    clubName = clubName,
    purchaseDate = Instant.parse(purchaseDateUtc).toLocalDateTime().getDisplayLocalizedShortDate(),
    type = type
)

/**
 * Only the InProgress status gives a pending item. Every other status gives an error item, which
 * carries the error and the payment id so the payment can be retried or dismissed.
 */
fun PendingOrder.toItem(): BoughtItem = if (status == PaymentStatus.InProgress)
    BoughtItem.PendingItem(productId, name, orderDate)
else
    BoughtItem.ErrorItem(productId, name, orderDate, error, paymentId)

/**
 * The header's id is the negated product id of the order it was built from.
 */
fun PendingOrder.toHeader() = BoughtItem.Header(-productId, DI.translate(R.string.android_products_pending_orders))
