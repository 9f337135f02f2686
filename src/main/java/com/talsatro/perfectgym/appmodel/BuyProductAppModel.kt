/*
 * Builds the reactive model for buying gym products. Buy and retry events become payment-link API
 * calls, and each successful link opens the browser. When the user is redirected back, the link
 * becomes a stored pending order. Refresh events request the status of every loaded pending order.
 * Succeeded orders are then deleted, and failed or in-progress ones get their stored status
 * rewritten. A change of account clears all stored orders, and a dismiss event deletes one. Every
 * API or database step turns errors into result values through onErrorReturn, so a failure never
 * ends its stream; these failures are merged into notifications.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbDeleteResult
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.BuyProductsAppOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ProductPaymentLink
import com.talsatro.perfectgym.data.ProductPaymentStatus
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateProductsPaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * The lambdas are the API and database calls. The scheduler drives the one-second delay used in
 * place of an API call whenever no token is present.
 */
fun buyProductsAppModel(
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    currentTimeS: Observable<Instant>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    selectedClubS: Observable<Optional<DbClub>>,
    apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
    apiGetPaymentStatus: (String, String) -> Single<PaymentStatus>,
    pendingOrdersS: Observable<DbLoadResult<List<PendingOrder>>>,
    dbPendingOrdersS: Observable<DbLoadResult<List<DbPendingOrder>>>,
    dbSavePendingOrders: (List<DbPendingOrder>) -> Completable,
    dbClearPendingOrders: () -> Completable,
    dbDeletePendingOrder: (String) -> Completable,
    scheduler: Scheduler
): BuyProductsAppModelOutput {
    // The selected account passes only when its id differs from the previous one, so a reloaded
    // account list for the same account neither clears orders nor re-emits the company id.
    val accountIdChangeS = remoteAccountsS.selectedAccount().filterNotNull()
        .distinctUntilChanged { it.id }.shareStatesForever()
    val buyProductS = eventS.ofType<AppEvent.User.Products.BuyProduct>().shareEventsForever()
    // Clubs are filtered to present values; a buy made before any club has emitted is dropped by
    // the withLatestFrom inside generatePaymentLink.
    val paymentLinkResultS = generatePaymentLink(
        buyProductS,
        selectedClubS.filterNotNull(),
        apiGeneratePaymentLink,
        tokenS,
        scheduler
    ).shareEventsForever()
    val successfulRequestS = paymentLinkResultS.ofType<ApiResult.Success<ProductPaymentLink>>().shareStatesForever()
    val successfulRetryNewPaymentS = eventS.ofType<AppEvent.User.Products.RetryPayment>().shareEventsForever()
    val retryPaymentResultS = generateRetryPaymentLink(
        successfulRetryNewPaymentS,
        selectedClubS.filterNotNull(),
        tokenS,
        apiGeneratePaymentLink,
        scheduler
    ).shareEventsForever()
    val retryPaymentS = retryPaymentResultS.ofType<ApiResult.Success<ProductPaymentLink>>().shareStatesForever()
    val accountChangeS = accountIdChangeS.map { Unit }
    // Every account id change clears all stored pending orders, including the first id to pass the
    // distinct filter.
    val clearPendingOrdersS = clearPendingOrders(
        accountChangeS,
        dbClearPendingOrders
    ).shareEventsForever()
    val redirectS = eventS.ofType<AppEvent.User.Products.RedirectFromPayment>().shareEventsForever()
    val paymentIdToDeletePendingOrdersS = eventS.ofType<AppEvent.User.Products.DismissPayment>()
        .map { it.paymentId }.shareEventsForever()
    val deletePendingOrderS = deletePayment(paymentIdToDeletePendingOrdersS, dbDeletePendingOrder).shareEventsForever()
    val companyIdChangeS = accountIdChangeS.map { it.companyId }.shareStatesForever()
    // Pairs time and company so a new order records when its link was created and which company it
    // belongs to; nothing is paired until both have emitted.
    val currentTimeAndCompanyS = Observables.combineLatest(currentTimeS, companyIdChangeS).shareStatesForever()
    val paymentStatusSuccessRequestS = Observable.merge(successfulRequestS, retryPaymentS)
    // withLatestFrom drops a successful link if time and company have not emitted yet. Each new
    // order starts as InProgress with a null last field.
    val newPendingOrderS = paymentStatusSuccessRequestS.withLatestFrom(
        currentTimeAndCompanyS
    ) { request, timeAndCompany ->
        DbPendingOrder(request.data.paymentId, request.data.productId, PaymentStatus.InProgress, timeAndCompany.first, timeAndCompany.second, null)
    }
    // The order is saved only when a redirect event arrives, as the most recently built order; a
    // link the user never returns from is not stored.
    val savePendingOrdersS = savePendingOrder(
        redirectS.mapToLatestFrom(newPendingOrderS.shareEventsForever()),
        dbSavePendingOrders
    ).shareEventsForever()
    // First-time and retry links open the browser at once, before any order is saved.
    val openPaymentLinkInBrowserS = paymentStatusSuccessRequestS.map { OpenBrowser(it.data.paymentLink) }.shareEventsForever()
    // Starts with an empty list, so a refresh before the first successful load requests no
    // statuses instead of waiting.
    val pendingOrdersSuccessS = pendingOrdersS.shareEventsForever().ofType<DbLoadResult.Success<List<PendingOrder>>>().map { it.data }
        .startWith(emptyList<PendingOrder>()).shareStatesForever()
    // Only refreshes of the Products data type reach the status requests.
    val refreshS = eventS.ofType<AppEvent.User.Refresh>().filter { it.type is DataType.Products }
        .cast<AppEvent.User.Refresh>().map { Unit }.shareEventsForever()
    val refreshPaymentStatusS = refreshPaymentStatus(
        refreshS,
        pendingOrdersSuccessS,
        tokenS,
        apiGetPaymentStatus,
        scheduler
    ).shareEventsForever()
    val refreshedPaymentStatusesSuccessS = refreshPaymentStatusS.ofType<ApiResult.Success<ProductPaymentStatus>>().shareEventsForever()
    // Only retries carry a previous payment id; a null one is filtered out below, so such a retry
    // deletes nothing.
    val paymentIdsForPendingOrdersToDeletion = retryPaymentS.map { it.data.previousPaymentId.optional }
    // On redirect, the order replaced by the latest retry is deleted, so a retried payment leaves
    // one stored order rather than two.
    val deleteOldPendingOrdersS = deletePayment(
        redirectS.mapToLatestFrom(paymentIdsForPendingOrdersToDeletion.filterNotNull().shareStatesForever()).shareEventsForever(),
        dbDeletePendingOrder
    ).shareEventsForever()
    val deleteSucceededOrdersS = deleteSucceededOrders(refreshedPaymentStatusesSuccessS, dbDeletePendingOrder).shareEventsForever()
    // Failed and in-progress results are written back to the stored order. Succeed is handled by
    // deleteSucceededOrders, and any other status is neither updated nor deleted.
    val deletablePaymentsS = refreshedPaymentStatusesSuccessS.filter {
        it.data.paymentStatus == PaymentStatus.Failed || it.data.paymentStatus == PaymentStatus.InProgress
    }.shareEventsForever()
    val updatePendingPaymentOrderS = updatePendingOrder(
        deletablePaymentsS,
        dbPendingOrdersS,
        dbSavePendingOrders
    ).shareEventsForever()
    // userHandledS emits true when a refresh or buy starts, and false when a status update is
    // saved or a browser is opened.
    val userOutput = BuyProductsAppOutput(
        pendingOrdersS = pendingOrdersSuccessS,
        userHandledS = Observable.merge(
            refreshS.map { true },
            updatePendingPaymentOrderS.map { false },
            buyProductS.map { true },
            openPaymentLinkInBrowserS.map { false }
        )
    )
    // Only failures with isNotifiable set become Notify values; the rest map to null and are
    // filtered out.
    val notifyS = Observable.mergeArray<Failure>(
        paymentLinkResultS.ofType<ApiResult.Failure<*>>(),
        refreshPaymentStatusS.ofType<ApiResult.Failure<*>>(),
        updatePendingPaymentOrderS.ofType<DbSaveResult.Failure>(),
        retryPaymentResultS.ofType<ApiResult.Failure<*>>(),
        deletePendingOrderS.ofType<DbDeleteResult.Failure>(),
        savePendingOrdersS.ofType<Failure>(),
        clearPendingOrdersS.ofType<Failure>(),
        deleteOldPendingOrdersS.ofType<Failure>(),
        deleteSucceededOrdersS.ofType<Failure>()
    ).map { failure ->
        // Translated API error first, then the failure message, then the exception class name
        val message = API_ERRORS[(failure as? CallFailure)?.code]?.let { DI.translate(it) }
            ?: failure.message
            ?: failure.throwable?.javaClass?.simpleName
            ?: "Unknown failure"
        (if (failure.isNotifiable) Notify(message, failure.throwable) else null).optional
    }.filterNotNull().shareEventsForever()
    // Notifications and browser opens go to internalOutput, while the default output carries the
    // pending list and the handled flags.
    return BuyProductsAppModelOutput(
        defaultOutput = userOutput,
        internalOutput = Observable.merge(notifyS, openPaymentLinkInBrowserS)
    )
}

/**
 * Deletes the stored order for each payment id. A database error becomes DbDeleteResult.Failure,
 * and flatMapSingle lets deletes overlap. This is used both for dismissals and for orders replaced
 * by a retry.
 */
fun deletePayment(
    paymentIdS: Observable<String>,
    dbDeletePendingOrder: (String) -> Completable
): Observable<DbDeleteResult> = paymentIdS.flatMapSingle {
    dbDeletePendingOrder(it)
        .toSingle<DbDeleteResult> { DbDeleteResult.Success }
        .onErrorReturn { DbDeleteResult.Failure(it) }
}

/**
 * Only statuses reported as Succeed delete their order, keyed by payment id.
 */
private fun deleteSucceededOrders(
    refreshedPaymentStatusesSuccessS: Observable<ApiResult.Success<ProductPaymentStatus>>,
    dbDeletePendingOrder: (String) -> Completable
): Observable<DbDeleteResult> =
    refreshedPaymentStatusesSuccessS.filter { it.data.paymentStatus == PaymentStatus.Succeed }
        .flatMapSingle {
            dbDeletePendingOrder(it.data.paymentId)
                .toSingle<DbDeleteResult> { DbDeleteResult.Success }
                .onErrorReturn { DbDeleteResult.Failure(it) }
        }

/**
 * Saves each order as a one-element list and maps a database error to DbSaveResult.Failure.
 */
fun savePendingOrder(
    pendingOrderS: Observable<DbPendingOrder>,
    dbSavePendingOrders: (List<DbPendingOrder>) -> Completable
): Observable<DbSaveResult> = pendingOrderS.flatMapSingle { pendingOrder ->
    dbSavePendingOrders(listOf(pendingOrder))
        .toSingle<DbSaveResult> { DbSaveResult.Success }
        .onErrorReturn { DbSaveResult.Failure(it) }
}

/**
 * Each trigger wipes all stored pending orders, whatever their status.
 */
fun clearPendingOrders(
    triggerS: Observable<Unit>,
    dbClearPendingOrders: () -> Completable
): Observable<DbDeleteResult> = triggerS.flatMapSingle {
    dbClearPendingOrders()
        .toSingle<DbDeleteResult> { DbDeleteResult.Success }
        .onErrorReturn { DbDeleteResult.Failure(it) }
}

/**
 * A status whose payment id matches no order in the latest loaded list is dropped, and so is any
 * status arriving before the first successful load. A matching order is copied with the new status
 * and saved. For example, Failed for "p1", with p1 stored as InProgress, saves p1 as Failed.
 */
private fun updatePendingOrder(
    paymentStatusS: Observable<ApiResult.Success<ProductPaymentStatus>>,
    dbPendingOrdersS: Observable<DbLoadResult<List<DbPendingOrder>>>,
    dbSavePendingOrders: (List<DbPendingOrder>) -> Completable
): Observable<DbSaveResult> {
    // Load failures are skipped, so the last successful list stays in use.
    val pendingOrdersS = dbPendingOrdersS.ofType<DbLoadResult.Success<List<DbPendingOrder>>>()
        .map { it.data }.shareStatesForever()
    // Each status is paired with the latest loaded order list.
    return paymentStatusS.withLatestFrom(pendingOrdersS, BiFunction<ApiResult.Success<ProductPaymentStatus>,
        List<DbPendingOrder>, Pair<ApiResult.Success<ProductPaymentStatus>, Optional<DbPendingOrder>>> { paymentStatus, pendingOrders ->
        paymentStatus to pendingOrders.firstOrNull { it.paymentId == paymentStatus.data.paymentId }.optional
    }).filter { it.second.isNotNull }
        .map { (paymentStatus, pendingOrder) ->
            pendingOrder.value!!.copy(status = paymentStatus.data.paymentStatus)
        }
        .flatMapSingle { pendingOrder ->
            dbSavePendingOrders(listOf(pendingOrder))
                .toSingle<DbSaveResult> { DbSaveResult.Success }
                .onErrorReturn { DbSaveResult.Failure(it) }
        }
}

/**
 * Combines each buy with the latest club into request params with a fixed callback URL and drops
 * buys whose product map is empty. switchMapSingle abandons an unfinished request when a new buy
 * arrives, so only the newest result is emitted.
 */
private fun generatePaymentLink(
    requestS: Observable<AppEvent.User.Products.BuyProduct>,
    selectedClubS: Observable<DbClub>,
    apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
    tokenS: Observable<Optional<String>>,
    scheduler: Scheduler
): Observable<ApiResult<ProductPaymentLink>> {
    val params = requestS.withLatestFrom(selectedClubS) { product, club ->
        GenerateProductsPaymentLinkParams(
            clubId = club.id,
            callbackUrl = "https://goapi2.gym.example/product/payment/app",
            products = product.toApiParams()
        )
    }.filter { it.products.isNotEmpty() }
    return params.withLatestFrom(tokenS).switchMapSingle { (params, optionalToken) ->
        when {
            // Without a token, a translated not-logged-in failure is emitted after one second on
            // the given scheduler, and the API is not called.
            optionalToken.isNull -> Single.timer(1, TimeUnit.SECONDS, scheduler).map {
                ApiResult.Failure<ProductPaymentLink>(message = DI.translate(R.string.android_error_not_logged)) as ApiResult<ProductPaymentLink>
            }.observeOn(scheduler)
            else -> apiGeneratePaymentLink(optionalToken.value!!, params.toApiParams())
                .map {
                    // productId is the first key of the products map, parsed back to Long. For
                    // example, product 42 with quantity 2 gives the map {"42": 2} and productId
                    // 42.
                    ApiResult.Success(ProductPaymentLink(
                        paymentId = it.paymentId,
                        paymentLink = it.url,
                        productId = params.products.keys.toList()[0].toLong()
                    )) as ApiResult<ProductPaymentLink>
                }
                .onErrorReturn { (ApiResult.Failure(it)) }
        }
    }
}

/**
 * Copies club id, callback URL and products into the API request type.
 */
private fun GenerateProductsPaymentLinkParams.toApiParams() = GeneratePaymentLinkParams(clubId, callbackUrl, products = products)

/**
 * Works like generatePaymentLink, but the quantity is always 1 and the old payment id travels with
 * the params as previousPaymentId. The model later deletes the order that has that id. No
 * empty-products filter is applied, since the retry map always has exactly one entry.
 */
fun generateRetryPaymentLink(
    requestS: Observable<AppEvent.User.Products.RetryPayment>,
    selectedClubS: Observable<DbClub>,
    tokenS: Observable<Optional<String>>,
    apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
    scheduler: Scheduler
): Observable<ApiResult<ProductPaymentLink>> {
    val retryPayment = requestS.withLatestFrom(selectedClubS) { retryPayment, club ->
        GeneratePaymentLinkParams(
            clubId = club.id,
            callbackUrl = "https://goapi2.gym.example/product/payment/app",
            products = retryPayment.toApiParams()
        ) to retryPayment.paymentId
    }
    // The token is sampled when the retry arrives, and a newer retry abandons the previous
    // unfinished request.
    return retryPayment.withLatestFrom(tokenS).switchMapSingle { (params, optionalToken) ->
        when {
            optionalToken.isNull -> Single.timer(1, TimeUnit.SECONDS, scheduler).map {
                ApiResult.Failure<ProductPaymentLink>(message = DI.translate(R.string.android_error_not_logged)) as ApiResult<ProductPaymentLink>
            }.observeOn(scheduler)
            else -> apiGeneratePaymentLink(optionalToken.value!!, params.first)
                .map {
                    // productId comes from the single key of the retry params map.
                    ApiResult.Success<ProductPaymentLink>(ProductPaymentLink(
                        paymentId = it.paymentId,
                        paymentLink = it.url,
                        productId = params.first.products?.keys?.toList()?.get(0)?.toLong()!!,
                        previousPaymentId = params.second
                    )) as ApiResult<ProductPaymentLink>
                }.onErrorReturn { ApiResult.Failure(it) }
        }
    }
}


/**
 * On each trigger, the latest pending-order list is flattened into separate status requests, one
 * per order. flatMapSingle runs them concurrently, so results can arrive in any order. An empty
 * list issues no request, and the token is sampled per order.
 */
private fun refreshPaymentStatus(
    triggerS: Observable<Unit>,
    pendingOrderS: Observable<List<PendingOrder>>,
    tokenS: Observable<Optional<String>>,
    apiGetPaymentStatus: (String, String) -> Single<PaymentStatus>,
    scheduler: Scheduler
): Observable<ApiResult<ProductPaymentStatus>> = triggerS.mapToLatestFrom(pendingOrderS)
    .flatMapIterable { it }
    .withLatestFrom(tokenS)
    .flatMapSingle { (order, optionalToken) ->
        when {
            // With no token, each order yields its own delayed not-logged-in failure.
            optionalToken.isNull -> Single.timer(1, TimeUnit.SECONDS, scheduler).map {
                ApiResult.Failure<ProductPaymentStatus>(message = DI.translate(R.string.android_error_not_logged)) as ApiResult<ProductPaymentStatus>
            }.observeOn(scheduler)
            else -> apiGetPaymentStatus(optionalToken.value!!, order.paymentId).map {
                // Pairs the returned status with the order's payment id so later steps can find
                // the stored order.
                ApiResult.Success(ProductPaymentStatus(order.paymentId, it)) as ApiResult<ProductPaymentStatus>
            }.onErrorReturn { ApiResult.Failure(it) }
        }
    }

/**
 * Keys are product ids as strings; for example, productId 7 with quantity 3 gives {"7": 3}.
 */
fun AppEvent.User.Products.BuyProduct.toApiParams() = mapOf(productId.toString() to quantity)
/**
 * A retry always requests quantity 1 of its product.
 */
fun AppEvent.User.Products.RetryPayment.toApiParams() = mapOf(productId.toString() to 1)
