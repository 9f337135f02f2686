/*
 * Tests buyProductsAppModel, which opens a payment link and then tracks the order until its
 * payment status is known, with fakes around it. A TestScheduler holds all timed work until a test
 * moves its clock. The api fakes record link requests and answer with a fixed link, and the
 * database fakes record saved orders and deleted payment ids. The pending orders come in through
 * BehaviorSubjects that a test fills, and their latest value reaches the model whenever it
 * subscribes. Tests send AppEvents and check the commands on internalOutput and what was
 * requested, saved or deleted.
 */
package com.talsatro.perfectgym.appmodel

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Buying a product: the payment link opens in the browser, the order waits as pending until its
 * payment status is read back.
 */
class BuyProductAppModelTest {

    /**
     * A fixed instant, so the saved orders can be compared with exact timestamps.
     */
    private val now = Instant.parse("2026-12-01T10:00:00Z")
    /**
     * The 21 here and the 7 in the account row come back in the expected link request and saved
     * order.
     */
    private val club = DbClub(21, 0, 1, "Central", 52.2, 21.0, false, false, null, false, "Poland", "Warsaw", "00-001", "Main Street 1", null)
    private val account = RemoteAccountDetails(1, 1, 7, 21, true, 100, null, "Gym", "", "Central")
    /**
     * Time on this scheduler moves only when a test calls advanceTimeBy.
     */
    private val scheduler = TestScheduler()
    private val eventS = PublishRelay.create<AppEvent>()
    private val linkRequests = mutableListOf<Pair<String, GeneratePaymentLinkParams>>()
    private val savedOrders = mutableListOf<DbPendingOrder>()
    private val deletedPaymentIds = mutableListOf<String>()
    private val pendingOrdersS = BehaviorSubject.create<DbLoadResult<List<PendingOrder>>>()
    private val dbPendingOrdersS = BehaviorSubject.create<DbLoadResult<List<DbPendingOrder>>>()

    /**
     * The status call defaults to one that never answers, so only the refresh test reads statuses.
     */
    private fun buyProducts(
        token: String?,
        paymentStatus: (String) -> Single<PaymentStatus> = { Single.never() }
    ) = buyProductsAppModel(
        eventS = eventS,
        tokenS = Observable.just(Optional(token)),
        currentTimeS = Observable.just(now),
        remoteAccountsS = Observable.just(listOf(account)),
        selectedClubS = Observable.just(Optional(club)),
        apiGeneratePaymentLink = { userToken, params ->
            linkRequests += userToken to params
            Single.just(GeneratePaymentLinkResponse("https://pay.example/p1", "p1"))
        },
        apiGetPaymentStatus = { _, paymentId -> paymentStatus(paymentId) },
        pendingOrdersS = pendingOrdersS,
        dbPendingOrdersS = dbPendingOrdersS,
        dbSavePendingOrders = { orders -> Completable.fromAction { savedOrders += orders } },
        dbClearPendingOrders = { Completable.complete() },
        dbDeletePendingOrder = { paymentId -> Completable.fromAction { deletedPaymentIds += paymentId } },
        scheduler = scheduler
    )

    @Test
    fun buyingOpensThePaymentPageAndTheReturnFromItStoresThePendingOrder() {
        val commands = buyProducts("token").internalOutput.test()

        // Product 801 in a quantity of 2 becomes the map of the string id to 2 in the link
        // request; the return from the payment page then stores the order.
        eventS.accept(AppEvent.User.Products.BuyProduct(801, 2))
        eventS.accept(AppEvent.User.Products.RedirectFromPayment)

        assertEquals(listOf("token" to GeneratePaymentLinkParams(21, "https://goapi2.gym.example/product/payment/app", products = mapOf("801" to 2))), linkRequests)
        // assertValues checks that the browser command is the only command.
        commands.assertValues(OpenBrowser("https://pay.example/p1"))
        // The pending order is stored under the link's payment id, still in progress, with the
        // current time and the account value 7.
        assertEquals(listOf(DbPendingOrder("p1", 801, PaymentStatus.InProgress, now, 7, null)), savedOrders)
    }

    @Test
    fun withoutATokenThePurchaseFailsAsNotLoggedInAfterASecond() {
        // The translator returns one fixed text for every id, so the notification's message is
        // known in advance.
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any) = "You are not logged in."
            }
        }
        val commands = buyProducts(null).internalOutput.test()

        eventS.accept(AppEvent.User.Products.BuyProduct(801, 1))
        // Nothing is sent straight away: the failure waits one second on the scheduler.
        commands.assertNoValues()
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)

        // With no token, no link is ever requested.
        assertEquals(emptyList<Pair<String, GeneratePaymentLinkParams>>(), linkRequests)
        commands.assertValues(Notify("You are not logged in."))
    }

    @Test
    fun aRefreshReadsEveryPendingOrdersStatusDeletesThePaidAndStoresTheFailed() {
        val paid = DbPendingOrder("p1", 801, PaymentStatus.InProgress, now, 7, null)
        val failed = DbPendingOrder("p2", 802, PaymentStatus.InProgress, now, 7, null)
        val statuses = mapOf("p1" to PaymentStatus.Succeed, "p2" to PaymentStatus.Failed)
        // Each status comes back one second late on the TestScheduler, so nothing is resolved
        // until the clock moves.
        buyProducts("token") { paymentId -> Single.just(statuses.getValue(paymentId)).delay(1, TimeUnit.SECONDS, scheduler) }
        pendingOrdersS.onNext(DbLoadResult.Success(listOf(paid, failed).map { PendingOrder(it.productId, "Product", now, it.status, null, it.paymentId) }))
        dbPendingOrdersS.onNext(DbLoadResult.Success(emptyList()))
        // The empty list comes first and the two orders second; the subject keeps the two orders
        // as its latest value.
        dbPendingOrdersS.onNext(DbLoadResult.Success(listOf(paid, failed)))

        eventS.accept(AppEvent.User.Refresh(DataType.Products))
        // One second lets both delayed statuses arrive.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)

        // The paid order is deleted and only it.
        assertEquals(listOf("p1"), deletedPaymentIds)
        // The failed order is not deleted but saved again, with its status changed to Failed.
        assertEquals(listOf(failed.copy(status = PaymentStatus.Failed)), savedOrders)
    }
}
