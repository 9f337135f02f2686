/*
 * Builds a reactive model that loads discounted product prices and exposes those of the selected
 * club, along with a busy flag and failure commands. Requests come from two sources: each catalog
 * or club change asks for the products `getProducts` returns from the catalog, and each category
 * selection asks for that category's products. Product ids are split into chunks of 20, and each
 * chunk becomes one request sent with the latest token. Results are merged into a per-club map
 * where a newer price replaces an older one for the same product. A running count of unanswered
 * requests drives the busy flag.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.DiscountedProductPriceFailure
import com.talsatro.perfectgym.appresult.DiscountedProductPriceResult
import com.talsatro.perfectgym.appresult.DiscountedProductPriceSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DiscountedPricesAppOutput
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.findCategoryInTree
import com.talsatro.perfectgym.util.getProducts
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

fun discountedPricesAppModel(
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    selectedClubS: Observable<Optional<DbClub>>,
    catalogS: Observable<CatalogItem.Category>,
    apiGetDiscountedPrice: ApiGetDiscountedPrice,
    scheduler: Scheduler
): DiscountedPricesAppModelOutput {

    // Only values that pass `filterNotNull` reach this stream, so the last club id stays in effect
    // until a new one arrives.
    val selectedClubIdS = selectedClubS
        .filterNotNull()
        .map { it.id }
        .shareStatesForever()

    // This emits only once both a catalog and a club id exist, then re-emits on either change, and
    // each emission starts a new round of price requests for the catalog products.
    val catalogWithClubIdS = Observable.combineLatest(catalogS, selectedClubIdS, BiFunction { catalog, clubId -> catalog to clubId })
        .shareStatesForever()

    val newCatalogRootProductsWithClubIdS = catalogWithClubIdS
        .map { (cat, clubId) -> cat.getProducts().map { it.productId } to clubId }
        .shareEventsForever()

    val selectedCategoryIdS = eventS
        .ofType(AppEvent.User.Products.SelectCategory::class.java)
        .map { it.id }
        .shareStatesForever()

    // `withLatestFrom` drops selections made before a catalog and club are known. Ids not found in
    // the tree, and categories with no products, produce no request.
    val productsFromCategoryWithClubIdsS = selectedCategoryIdS
        .withLatestFrom(catalogWithClubIdS, BiFunction<Long, Pair<CatalogItem.Category, Long>, Pair<CatalogItem.Category?, Long>>
        { categoryId, (catalog, clubId) -> catalog.findCategoryInTree(categoryId) to clubId })
        .filter { (category, _) -> category != null }
        .map { (category, clubId) -> category!!.getProducts().map { it.productId } to clubId }
        .filter { (categoryProducts, _) -> categoryProducts.isNotEmpty() }
        .shareStatesForever()

    // For example, 45 product ids become chunks of 20, 20 and 5, which are emitted one by one as
    // three request parameter objects.
    val getPricesRequestParamsS = Observable
        .merge(newCatalogRootProductsWithClubIdS, productsFromCategoryWithClubIdsS)
        .map { (productIds, clubId) -> productIds.toChunks() to clubId }
        .map { (productIdsChunks, clubId) -> productIdsChunks.map { DiscountedProductPriceParams(it, clubId) } }
        .flatMap { Observable.fromIterable(it) }
        .shareEventsForever()

    val loadPricesResultsS = loadDiscountedPrices(tokenS, getPricesRequestParamsS, apiGetDiscountedPrice, scheduler)
        .shareStatesForever()

    // Each request adds 1 and each result adds -1, so with two requests sent and one answered the
    // scan holds 1.
    val loadPricesTriggersS = getPricesRequestParamsS
        .map { 1 }
        .shareEventsForever()

    val loadPricesCompletedS = loadPricesResultsS
        .map { -1 }
        .shareEventsForever()

    // Number of requests still waiting for a result
    val notReturnedRequestsS = Observable.merge(loadPricesTriggersS, loadPricesCompletedS)
        .scan(0, { acc, new -> acc + new })
        .shareStatesForever()

    val loadedPricesGroupedByClubS = loadPricesResultsS
        .ofType(DiscountedProductPriceSuccess::class.java)
        .map { it.prices }
        .map { it.groupBy { price -> price.clubId } }
        .map { it.listToSet() }
        .shareEventsForever()

    // `startWith` ensures a map is emitted before any load succeeds. The scan accumulator is one
    // mutable map changed in place, so each emission is copied by `makeNotMutable` before it
    // leaves.
    val pricesGroupedByClubS = loadedPricesGroupedByClubS
        .startWith(mutableMapOf<Long, Set<DiscountedProductPrice>>())
        .scan(mutableMapOf<Long, MutableSet<DiscountedProductPrice>>()) { acc, new -> acc.addAll(new) }
        .map { it.makeNotMutable() }
        .shareStatesForever()

    // A club with no loaded prices yields an empty set. `startWith` gives subscribers an empty set
    // before any club or price is known.
    val pricesForSelectedClubS = Observable
        .combineLatest(selectedClubIdS, pricesGroupedByClubS, BiFunction<Long, Map<Long, Set<DiscountedProductPrice>>, Set<DiscountedProductPrice>>
        { selectedClubId, pricesGroupedByClub -> pricesGroupedByClub[selectedClubId] ?: setOf() })
        .startWith(setOf<DiscountedProductPrice>())
        .shareStatesForever()

    val loadPricesFailuresS = loadPricesResultsS
        .ofType(DiscountedProductPriceFailure::class.java)
        .mapToNotifyAppCommandS()
        .cast(AppCommand::class.java)
        .shareEventsForever()

    // The flag is true while the count is not 0.
    val isBusyS = notReturnedRequestsS
        .map { it != 0 }
        .shareStatesForever()

    val output = DiscountedPricesAppOutput(pricesForSelectedClubS, isBusyS)

    return DiscountedPricesAppModelOutput(output, loadPricesFailuresS)
}

/**
 * The token is sampled when each request is emitted, and requests emitted before any token arrives
 * are dropped. `flatMapSingle` runs requests concurrently, so results can arrive out of order. API
 * errors become failure results, so one failed request does not end the stream.
 */
fun loadDiscountedPrices(
    userTokenS: Observable<Optional<String>>,
    requestParamsS: Observable<DiscountedProductPriceParams>,
    apiGetDiscountedPrice: ApiGetDiscountedPrice,
    scheduler: Scheduler
): Observable<DiscountedProductPriceResult> = requestParamsS
    .withLatestFrom(userTokenS, BiFunction { params: DiscountedProductPriceParams, token: Optional<String> -> token.value to params })
    .flatMapSingle { (token, params) ->
        when (token) {
            // Without a token the request fails after a short delay
            null -> Single.timer(1, TimeUnit.SECONDS, scheduler).map<DiscountedProductPriceResult> { DiscountedProductPriceFailure(DI.translate(R.string.android_error_not_logged)) }
            else -> apiGetDiscountedPrice(token, params)
                .map<DiscountedProductPriceResult>(::DiscountedProductPriceSuccess)
                .onErrorReturn(::DiscountedProductPriceFailure)
        }
    }

// Splits the list into chunks of chunkSize elements; the last chunk holds the remainder
fun <T> List<T>.toChunks(chunkSize: Int = 20): List<List<T>> = when {
    chunkSize < 0 -> throw IllegalArgumentException("Chunk size must be >= 0")
    isEmpty() -> emptyList()
    else -> {
        // For 45 elements and a chunk size of 20 this gives 2 full chunks, at indices 0..19 and
        // 20..39.
        val numFullChunks: Int = size / chunkSize

        val chunks: MutableList<List<T>> = (0 until numFullChunks)
            .map { slice(it * chunkSize until (it + 1) * chunkSize) }
            .toMutableList()

        // Continuing the example, the remainder starts at 40, so the last chunk holds indices
        // 40..44.
        val remainderStartIdx = chunkSize * numFullChunks

        // When the size is an exact multiple of the chunk size, no empty chunk is added.
        if (remainderStartIdx < size) {
            chunks.add(slice(remainderStartIdx until size))
        }

        chunks
    }
}

/**
 * Turning each group into a set drops entries that are equal under `equals`.
 */
fun <T1, T2> Map<T1, List<T2>>.listToSet(): Map<T1, Set<T2>> = mapValues { it.value.toSet() }.toMap()

/**
 * The receiver is returned after in-place merging, so `scan` can reuse it as the next accumulator.
 */
fun MutableMap<Long, MutableSet<DiscountedProductPrice>>.addAll(map: Map<Long, Set<DiscountedProductPrice>>): MutableMap<Long, MutableSet<DiscountedProductPrice>> = apply {
    map.forEach { entry -> add(entry) }
}

/**
 * For a club seen for the first time, the incoming set is copied into a new mutable set. For a
 * known club, each incoming price replaces any existing one for the same product.
 */
private fun MutableMap<Long, MutableSet<DiscountedProductPrice>>.add(entry: Map.Entry<Long, Set<DiscountedProductPrice>>) {
    if (isNull(this[entry.key]))
        this[entry.key] = entry.value.toMutableSet()
    else
        entry.value.forEach { this[entry.key]!!.replace(it) }
}

/**
 * The first price with the same `productId` is removed before adding, so later results override
 * earlier ones for that product.
 */
private fun MutableSet<DiscountedProductPrice>.replace(dpp: DiscountedProductPrice) {
    find { it.productId == dpp.productId }?.let(::remove)
    add(dpp)
}

/**
 * Copies each set and the map, so the snapshot does not change when the accumulator is mutated
 * later.
 */
fun <T1, T2> MutableMap<T1, MutableSet<T2>>.makeNotMutable(): Map<T1, Set<T2>> = mapValues { it.value.toSet() }.toMap()
