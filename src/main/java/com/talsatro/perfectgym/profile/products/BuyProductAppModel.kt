/*
 * Runs the product-purchase flow as reactive streams. Buy and retry events become payment-link
 * requests built from the latest selected club and token, and each successful link is opened in
 * the browser. The matching pending order is saved only when the user is redirected back from
 * payment. Pending orders are reloaded on every database change signal. A products refresh asks
 * for the payment status of those orders, deletes orders that succeeded and stores the new status
 * on orders still in progress. A change of the selected account id clears all pending orders.
 * Failures become notification commands, and database successes merge into one change signal.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.account.selectedAccount
import com.talsatro.perfectgym.appresult.DbSuccess
import com.talsatro.perfectgym.appresult.DeleteFromDbFailure
import com.talsatro.perfectgym.appresult.DeleteFromDbResult
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkFailure
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkResult
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetProductPaymentStatusFailure
import com.talsatro.perfectgym.appresult.GetProductPaymentStatusResult
import com.talsatro.perfectgym.appresult.GetProductPaymentStatusSuccess
import com.talsatro.perfectgym.appresult.LoadDbPendingOrdersFailure
import com.talsatro.perfectgym.appresult.LoadDbPendingOrdersSuccess
import com.talsatro.perfectgym.appresult.LoadPendingOrdersFailure
import com.talsatro.perfectgym.appresult.LoadPendingOrdersSuccess
import com.talsatro.perfectgym.appresult.SavePendingOrdersFailure
import com.talsatro.perfectgym.appresult.SavePendingOrdersResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.BuyProductsAppOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateProductsPaymentLinkParams
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.threeten.bp.Instant

/**
 * Builds every stream once and shares it, so each API or DB call runs once per event however many
 * downstream streams read its result. The model output carries the pending-orders state, the
 * refresh-progress flag and the after-DB-change signal. The second part of the returned value is
 * one stream of app commands.
 */
fun buyProductsAppModel(
  eventS: Observable<AppEvent>,
  tokenS: Observable<Optional<String>>,
  currentTimeS: Observable<Instant>,
  dbChangeS: Observable<Unit>,
  remoteAccountsS: Observable<List<RemoteAccountDetails>>,
  selectedClubS: Observable<Optional<DbClub>>,
  apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
  apiGetPaymentStatus: (String, String) -> Single<PaymentStatus>,
  dbLoadPendingOrders: () -> Single<List<PendingOrder>>,
  dbLoadDbPendingOrders: () -> Single<List<DbPendingOrder>>,
  dbSavePendingOrders: (List<DbPendingOrder>) -> Completable,
  dbClearPendingOrders: () -> Completable,
  dbDeletePendingOrder: (String) -> Completable
): BuyProductsAppModelOutput {
  //input
  val selectedRemoteAccountS =
    remoteAccountsS.selectedAccount().filterNotNull()
      .distinctUntilChanged { details -> details.id }
      .shareStatesForever()

  //-------------------------------------<paymentLink generation>------------------------------------
  val buyProductS =
    eventS.ofType<AppEvent.User.Products.BuyProduct>()
      .shareEventsForever()

  // Buy events that arrive before any club has been selected are dropped by withLatestFrom inside
  // generatePaymentLink, so they produce neither a success nor a failure.
  val generatePaymentLinkResultS =
    generatePaymentLink(buyProductS, selectedClubS.filterNotNull(), apiGeneratePaymentLink, tokenS)
      .shareEventsForever()

  // Link successes from a first purchase feed two streams: the new pending order that waits for
  // the redirect, and the browser-open command.
  val generatePaymentLinkSuccessS =
    generatePaymentLinkResultS.ofType<GenerateProductPaymentLinkSuccess>()
      .shareStatesForever()
  //-------------------------------------</paymentLink generation>-----------------------------------

  //-------------------------------------<paymentLink retry generation>------------------------------
  val retryPaymentEventS =
    eventS.ofType<AppEvent.User.Products.RetryPayment>()
      .shareEventsForever()

  // Same path as a first purchase, except the result keeps the id of the payment being retried as
  // previousPaymentId, which is later used to delete the old pending order.
  val retryPaymentLinkResultS =
    generateRetryPaymentLink(retryPaymentEventS, selectedClubS.filterNotNull(), tokenS, apiGeneratePaymentLink)
      .shareEventsForever()

  val retryPaymentLinkSuccessS =
    retryPaymentLinkResultS.ofType<GenerateProductPaymentLinkSuccess>()
      .shareStatesForever()
  //-------------------------------------</paymentLink retry generation>----------------------------

  //-------------------------------------<pendingOrders clear>---------------------------------------
  val clearPendingOrdersTriggerS =
    selectedRemoteAccountS.map { }

  // The trigger comes from the account stream after distinctUntilChanged on id, so pending orders
  // are cleared only when the account id changes, not when the same account is emitted again.
  val clearPendingOrdersResultS =
    clearPendingOrders(clearPendingOrdersTriggerS, dbClearPendingOrders)
      .shareEventsForever()
  //-------------------------------------</pendingOrders clear>--------------------------------------

  //-------------------------------------<paymentLink pendingOrder store>----------------------------
  val redirectFromPaymentS =
    eventS.ofType<AppEvent.User.Products.RedirectFromPayment>()
      .shareEventsForever()

  val dismissPaymentEventS =
    eventS.ofType<AppEvent.User.Products.DismissPayment>()

  val dismissPaymentRequestS =
    dismissPaymentEventS.map { it.paymentId }

  // Removes the dismissed payment's pending order from the DB. A failed delete shows up in
  // failureS, and a successful one shows up in afterDbChangeS.
  val dismissPaymentResultS =
    deletePayment(dismissPaymentRequestS.shareEventsForever(), dbDeletePendingOrder)
      .shareEventsForever()

  val companyIdS =
    selectedRemoteAccountS.map { it.companyId }
      .shareStatesForever()

  // combineLatest emits only after both the clock and the company id have emitted once. Until
  // then, withLatestFrom below drops link successes, and no pending order is built for them.
  val currentTimeAndCompanyIdS =
    Observables.combineLatest(currentTimeS, companyIdS)
      .shareStatesForever()

  val anyPaymentLinkSuccessS =
    Observable.merge(generatePaymentLinkSuccessS, retryPaymentLinkSuccessS)

  // Each link success, from a buy or a retry, is stamped with the latest time and company id. It
  // is not saved yet; it only becomes the latest candidate for the next redirect.
  val newPendingOrderS =
    anyPaymentLinkSuccessS
      .withLatestFrom(currentTimeAndCompanyIdS)
      .map { (paymentLink, currentInstantAndCompanyId) ->
        val (currentInstant, companyId) = currentInstantAndCompanyId
        // The paymentStatus field is not set here, so a new order gets whatever default
        // DbPendingOrder declares.
        DbPendingOrder(
          paymentId = paymentLink.paymentId,
          companyId = companyId,
          createdAt = currentInstant,
          products = paymentLink.products,
          paymentLink = paymentLink.paymentLink
        )
      }
      .shareEventsForever()

  // The order is written only when a redirect-from-payment event arrives, and it is the latest one
  // built. If no redirect comes, the generated link never becomes a stored pending order.
  val savePendingOrderS =
    redirectFromPaymentS
      .mapToLatestFrom(newPendingOrderS)

  val savePendingOrdersResultS =
    savePendingOrder(savePendingOrderS, dbSavePendingOrders)
      .shareEventsForever()
  //-------------------------------------</paymentLink pendingOrder store>---------------------------

  //-------------------------------------<paymentLink redirect>--------------------------------------
  val openUrlS =
    Observable.merge(generatePaymentLinkSuccessS, retryPaymentLinkSuccessS)
      .map { AppCommand.OpenInBrowser(it.paymentLink) }
      .shareEventsForever()
  //-------------------------------------</paymentLink redirect>-------------------------------------

  //-------------------------------------<pendingOrders load>----------------------------------------
  val pendingOrdersS =
    dbChangeS
      .loadFromDbSingle(
        { dbLoadPendingOrders() },
        { LoadPendingOrdersSuccess(it) },
        { _, throwable -> LoadPendingOrdersFailure(throwable) }
      )
      .shareEventsForever()
      .ofType<LoadPendingOrdersSuccess>()
      .map(LoadPendingOrdersSuccess::pendingOrders)
      .startWith(emptyList<PendingOrder>())
      .logAny("products.pendingOrderS", level = LogLevel.VERBOSE)
      .shareStatesForever()
  //-------------------------------------</pendingOrders load>---------------------------------------

  //-------------------------------------<pendingOrders refresh>-------------------------------------
  val refreshProductTriggerS =
    eventS.ofType<AppEvent.User.Refresh>()
      .filter { it.type is DataType.Products }
      .cast<AppEvent.User.Refresh>()
      .map { }
      .shareEventsForever()

  // Each products refresh reads the latest pending-orders list and asks the API for payment
  // statuses of its orders.
  val refreshedPaymentStatusS =
    refreshPaymentStatus(refreshProductTriggerS, pendingOrdersS, tokenS, apiGetPaymentStatus)
      .shareEventsForever()

  // Successful status results feed two paths. A status of Succeeded leads to a delete, and a
  // status of InProgress leads to an update of the stored order. Any other status triggers
  // neither.
  val refreshedPaymentStatusSuccessS =
    refreshedPaymentStatusS.ofType<GetProductPaymentStatusSuccess>()
      .shareEventsForever()
  //-------------------------------------</pendingOrders refresh>------------------------------------

  //-------------------------------------<paymentLink retry>-----------------------------------------
  val retriedPaymentIdS =
    retryPaymentLinkSuccessS.map { it.previousPaymentId.optional }

  // On a redirect, the previousPaymentId of the latest retry success is deleted from the DB, so
  // the order being retried does not stay next to its replacement. Retry successes with no
  // previous id are filtered out and never reach this delete.
  val retryDeletePaymentS =
    deletePayment(
      redirectFromPaymentS.mapToLatestFrom(retriedPaymentIdS.filterNotNull().shareStatesForever())
        .shareEventsForever(),
      dbDeletePendingOrder
    )
      .shareEventsForever()
  //-------------------------------------</paymentLink retry>----------------------------------------

  //-------------------------------------<pendingOrders delete>--------------------------------------
  val deleteSucceededOrdersS =
    deleteSucceededOrders(refreshedPaymentStatusSuccessS, dbDeletePendingOrder)
      .shareEventsForever()
  //-------------------------------------</pendingOrders delete>-------------------------------------

  //-------------------------------------<pendingOrders update>--------------------------------------
  val paymentsToUpdateS =
    refreshedPaymentStatusSuccessS.filter { it.paymentStatus == PaymentStatus.InProgress }

  // The status stream is shared because updatePendingOrder subscribes to it twice, once to trigger
  // the DB load and once to zip statuses with the loaded lists.
  val updatePendingOrderS =
    updatePendingOrder(paymentsToUpdateS.shareEventsForever(), dbLoadDbPendingOrders, dbSavePendingOrders)
      .shareEventsForever()
  //-------------------------------------</pendingOrders update>-------------------------------------

  //output
  //-------------------------------------<refresh>---------------------------------------------------
  val refreshInProgressS =
    Observable.merge(
      refreshProductTriggerS.map { true },
      updatePendingOrderS.map { false },
      buyProductS.map { true },
      openUrlS.map { false }
    )
  //-------------------------------------</refresh>--------------------------------------------------
  val failureS =
    Observable.mergeArray(
      generatePaymentLinkResultS.ofType<GenerateProductPaymentLinkFailure>(),
      refreshedPaymentStatusS.ofType<GetProductPaymentStatusFailure>(),
      updatePendingOrderS.ofType<SavePendingOrdersFailure>(),
      retryPaymentLinkResultS.ofType<GenerateProductPaymentLinkFailure>(),
      dismissPaymentResultS.ofType<DeleteFromDbFailure>()
    )
      .mapToNotifyAppCommandS()
      .map<AppCommand> { it }
      .shareEventsForever()

  // Collapses the DB successes of clear, save, delete-succeeded, update, retry-delete and dismiss
  // into one Unit signal. Failures of these writes do not emit here.
  val afterDbChangeS =
    Observable.mergeArray(
      clearPendingOrdersResultS.ofType<DbSuccess>(),
      savePendingOrdersResultS.ofType<DbSuccess>(),
      deleteSucceededOrdersS.ofType<DbSuccess>(),
      updatePendingOrderS.ofType<DbSuccess>(),
      retryDeletePaymentS.ofType<DbSuccess>(),
      dismissPaymentResultS.ofType<DbSuccess>()
    )
      .map { }
      .shareEventsForever()

  // The pending orders start as an empty list, so readers of the output have a value before the
  // first DB load finishes.
  val output =
    BuyProductsAppOutput(pendingOrdersS, refreshInProgressS, afterDbChangeS)

  // Failure notifications and browser-open commands are merged into the single command stream
  // returned next to the model output.
  return BuyProductsAppModelOutput(output, Observable.merge(failureS, openUrlS))
}

/**
 * Results come out of flatMapSingle in completion order, so with asynchronous deletes a result
 * need not match the order of the ids that caused it.
 */
fun deletePayment(paymentIdS: Observable<String>, dbDeletePendingOrder: (String) -> Completable): Observable<DeleteFromDbResult> {
  // The error is caught per payment inside flatMapSingle, so one failed delete does not stop
  // later deletes.
  return paymentIdS.flatMapSingle { id ->
    dbDeletePendingOrder(id).toSingle<DeleteFromDbResult> { DbSuccess }
      .onErrorReturn { DeleteFromDbFailure(it) }
  }
}

/**
 * Statuses other than Succeeded pass through untouched and are handled elsewhere. InProgress
 * statuses go to updatePendingOrder.
 */
private fun deleteSucceededOrders(refreshedPaymentStatusesSuccessS: Observable<GetProductPaymentStatusSuccess>, dbDeletePendingOrder: (String) -> Completable): Observable<DeleteFromDbResult> {
  // Deletes only orders whose payment succeeded. As with deletePayment, a failed delete gives a
  // failure and later deletes still run.
  return refreshedPaymentStatusesSuccessS.filter { it.paymentStatus == PaymentStatus.Succeeded }
    .flatMapSingle { status ->
      dbDeletePendingOrder(status.paymentId).toSingle<DeleteFromDbResult> { DbSuccess }
        .onErrorReturn { DeleteFromDbFailure(it) }
    }
}

/**
 * Each order is saved alone as a one-element list. The result is DbSuccess when the Completable
 * completes, or SavePendingOrdersFailure holding the error.
 */
fun savePendingOrder(pendingOrderS: Observable<DbPendingOrder>, dbSavePendingOrders: (List<DbPendingOrder>) -> Completable): Observable<SavePendingOrdersResult> {
  return pendingOrderS.flatMapSingle { pendingOrder ->
    dbSavePendingOrders(listOf(pendingOrder))
      .toSingle<SavePendingOrdersResult> { DbSuccess }
      .onErrorReturn { SavePendingOrdersFailure(it) }
  }
}

/**
 * Each trigger clears every stored pending order, not only those of one account. An error becomes
 * DeleteFromDbFailure instead of ending the stream.
 */
fun clearPendingOrders(triggerS: Observable<Unit>, dbClearPendingOrders: () -> Completable): Observable<DeleteFromDbResult> {
  return triggerS.flatMapSingle {
    dbClearPendingOrders()
      .toSingle<DeleteFromDbResult> { DbSuccess }
      .onErrorReturn { DeleteFromDbFailure(it) }
  }
}

/**
 * Stores a refreshed status on the matching saved order. For example, a status of InProgress for
 * payment "p1" finds the stored "p1" order, copies it with paymentStatus InProgress and saves it.
 * A status for a payment with no stored order is dropped, and nothing is saved for it.
 */
fun updatePendingOrder(paymentStatusS: Observable<GetProductPaymentStatusSuccess>, dbLoadDbPendingOrders: () -> Single<List<DbPendingOrder>>, dbSavePendingOrders: (List<DbPendingOrder>) -> Completable): Observable<SavePendingOrdersResult> {
  // Runs one full DB load of pending orders per incoming status, and keeps only successful loads.
  // zip then pairs the n-th status with the n-th loaded list.
  val dbPendingOrdersS =
    paymentStatusS.map { }
      .loadFromDbSingle(
        { dbLoadDbPendingOrders() },
        { LoadDbPendingOrdersSuccess(it) },
        { _, throwable -> LoadDbPendingOrdersFailure(throwable) }
      )
      .ofType<LoadDbPendingOrdersSuccess>()
      .map { it.pendingOrders }
      .shareEventsForever()

  // pairs each status with the stored order of the same payment, if there is one
  return Observables.zip(paymentStatusS, dbPendingOrdersS) { status, dbPendingOrders -> status to dbPendingOrders.find { it.paymentId == status.paymentId }.optional }
    .filter { (_, dbPendingOrder) -> !dbPendingOrder.isNull }
    .map { (status, dbPendingOrder) -> dbPendingOrder.value!!.copy(paymentStatus = status.paymentStatus) }
    .flatMapSingle { updatedPendingOrder ->
      dbSavePendingOrders(listOf(updatedPendingOrder))
        .toSingle<SavePendingOrdersResult> { DbSuccess }
        .onErrorReturn { SavePendingOrdersFailure(it) }
    }
}

/**
 * Builds the request from the latest club and the event's callback URL and products, then takes
 * the latest token. switchMapSingle drops the result of an earlier request that has not finished
 * when a new buy arrives, so only the newest request reports back.
 */
private fun generatePaymentLink(
  requestS: Observable<AppEvent.User.Products.BuyProduct>,
  selectedClubS: Observable<DbClub>,
  apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
  tokenS: Observable<Optional<String>>,
  scheduler: Scheduler = Schedulers.io()
): Observable<GenerateProductPaymentLinkResult> = requestS
  .withLatestFrom(selectedClubS)
  .map { (request, club) ->
    GenerateProductsPaymentLinkParams(
      clubId = club.id,
      callbackUrl = request.callbackUrl,
      products = request.toApiParams()
    )
  }
  .filter { it.products.isNotEmpty() }
  .withLatestFrom(tokenS)
  .switchMapSingle { (paymentLinkParams, tokenOpt) ->
    when {
      // Without a token, no API call is made. After one second on the given scheduler the stream
      // emits a failure carrying IllegalStateException("No token"), and that failure reaches the
      // notification stream.
      tokenOpt.isNull -> Single.timer(1, TimeUnit.SECONDS, scheduler)
        .map<GenerateProductPaymentLinkResult> { GenerateProductPaymentLinkFailure(IllegalStateException("No token")) }
        .observeOn(scheduler)
      else -> apiGeneratePaymentLink(tokenOpt.value!!, paymentLinkParams.toApiParams())
        .map<GenerateProductPaymentLinkResult> { response ->
          GenerateProductPaymentLinkSuccess(
            paymentId = response.paymentId,
            paymentLink = response.paymentLink,
            products = paymentLinkParams.products
          )
        }
        .onErrorReturn { GenerateProductPaymentLinkFailure(it) }
    }
  }

/**
 * Copies the three fields one to one into the request type the API function takes.
 */
private fun GenerateProductsPaymentLinkParams.toApiParams(): GeneratePaymentLinkParams =
  GeneratePaymentLinkParams(
    clubId = clubId,
    callbackUrl = callbackUrl,
    products = products
  )

/**
 * Differs from generatePaymentLink in three ways. It builds GeneratePaymentLinkParams directly, it
 * has no empty-products filter, and it pairs the params with the retried paymentId so the success
 * can carry it as previousPaymentId.
 */
fun generateRetryPaymentLink(
  requestS: Observable<AppEvent.User.Products.RetryPayment>,
  selectedClubS: Observable<DbClub>,
  tokenS: Observable<Optional<String>>,
  apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
  scheduler: Scheduler = Schedulers.io()
): Observable<GenerateProductPaymentLinkResult> = requestS
  .withLatestFrom(selectedClubS)
  .map { (request, club) ->
    GeneratePaymentLinkParams(
      clubId = club.id,
      callbackUrl = request.callbackUrl,
      products = request.toApiParams()
    ) to request.paymentId
  }
  .withLatestFrom(tokenS)
  .switchMapSingle { (paymentLinkParams, tokenOpt) ->
    when {
      // The missing-token case works the same as for a first purchase: a delayed failure and no
      // API call.
      tokenOpt.isNull -> Single.timer(1, TimeUnit.SECONDS, scheduler)
        .map<GenerateProductPaymentLinkResult> { GenerateProductPaymentLinkFailure(IllegalStateException("No token")) }
        .observeOn(scheduler)
      else -> apiGeneratePaymentLink(tokenOpt.value!!, paymentLinkParams.first)
        .map<GenerateProductPaymentLinkResult> { response ->
          GenerateProductPaymentLinkSuccess(
            paymentId = response.paymentId,
            paymentLink = response.paymentLink,
            products = paymentLinkParams.first.products,
            previousPaymentId = paymentLinkParams.second
          )
        }
        .onErrorReturn { GenerateProductPaymentLinkFailure(it) }
    }
  }

/**
 * On each trigger, takes the latest pending-orders list and emits its orders one at a time with
 * flatMapIterable. Each order is paired with the latest token and sent to the status API. An empty
 * list produces no requests and no results.
 */
private fun refreshPaymentStatus(
  triggerS: Observable<Unit>,
  pendingOrdersS: Observable<List<PendingOrder>>,
  tokenS: Observable<Optional<String>>,
  apiGetPaymentStatus: (String, String) -> Single<PaymentStatus>,
  scheduler: Scheduler = Schedulers.io()
): Observable<GetProductPaymentStatusResult> = triggerS
  .mapToLatestFrom(pendingOrdersS)
  .flatMapIterable { it }
  .withLatestFrom(tokenS)
  .switchMapSingle { (pendingOrder, tokenOpt) ->
    when {
      // Without a token, a failure is emitted after one second and the API is not called.
      tokenOpt.isNull -> Single.timer(1, TimeUnit.SECONDS, scheduler)
        .map<GetProductPaymentStatusResult> { GetProductPaymentStatusFailure(IllegalStateException("No token")) }
        .observeOn(scheduler)
      else -> apiGetPaymentStatus(tokenOpt.value!!, pendingOrder.paymentId)
        .map<GetProductPaymentStatusResult> { status ->
          GetProductPaymentStatusSuccess(
            paymentId = pendingOrder.paymentId,
            paymentStatus = status
          )
        }
        .onErrorReturn { GetProductPaymentStatusFailure(it) }
    }
  }

/**
 * Sends a single product with its quantity. For example, productId 42 with quantity 3 becomes
 * {"42": 3}.
 */
private fun AppEvent.User.Products.BuyProduct.toApiParams(): Map<String, Int> = mapOf(productId.toString() to quantity)

/**
 * A retry always asks for quantity 1 of the product. For example, productId 7 becomes {"7": 1}.
 */
private fun AppEvent.User.Products.RetryPayment.toApiParams(): Map<String, Int> = mapOf(productId.toString() to 1)
