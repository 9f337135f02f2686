/*
 * Checks the contract details model, the charge summary helper and the contract details screen.
 * The model is built from fixed streams: one contract, its id 951 as the selected id, a Charges
 * value of outstanding and upcoming lists, and flags, while payment loading never emits. User
 * events go in through a PublishRelay, and the model answers with states and app events that the
 * tests collect with test() before accepting anything. The screen test renders a hand-built State
 * in Robolectric, clicks its buttons and checks both the texts and the events sent.
 */
package com.talsatro.perfectgym.profile.contracts.details

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.Charges
import com.talsatro.perfectgym.data.ContractCharge
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails.ChargesVisibility
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Translator
import com.talsatro.perfectgym.widget.ContractCharges
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * The contract details screen: the chosen contract, its charges and paying them.
 */
@RunWith(RobolectricTestRunner::class)
class ContractDetailsModelTest {

    private val eventS = PublishRelay.create<ContractDetails.Event>()
    /**
     * The contract's name and club texts are what the screen test expects to see, and its id 951
     * matches the contract id of every charge below.
     */
    private val contract = RemoteAccountContract(
        951, 1, 101, "Current", "2026-01-01T00:00:00Z", null, null, false, 901, "Gold", "39.99", "EUR", 12, 0, 1, 0, "Downtown"
    )

    /**
     * Each charge costs 39.99 EUR on contract 951 and is to be paid unless told otherwise, so two
     * charges add up to 79.98.
     */
    private fun charge(id: Long, dueDate: LocalDate, status: PaymentStatus = PaymentStatus.ToPay) =
        ContractCharge(id, 951, BigDecimal("39.99"), dueDate, status, "EUR")

    /**
     * Only the charges change between tests; freezing is available and the app is not busy in
     * every case.
     */
    private fun model(charges: Charges) = contractDetailsModelImpl(
        eventS = eventS,
        contractsS = Observable.just(listOf(contract)),
        selectedContractIdS = Observable.just(Optional(951L)),
        chargesS = Observable.just(charges),
        isPaymentLoadingS = Observable.never(),
        isContractFreezeAvailableS = Observable.just(true),
        isContractFreezeLoadingS = Observable.just(false),
        isAppBusyS = Observable.just(false)
    )

    @Test
    fun payingWithOutstandingAndUpcomingChargesAsksWhatToPayAndPaysTheChoice() {
        // One outstanding charge with an earlier due date and one upcoming charge with a later
        // one, so the pay tap has two options to offer.
        val (stateS, appEventS) = model(Charges(listOf(charge(961, LocalDate.of(2026, 12, 1))), listOf(charge(963, LocalDate.of(2026, 12, 20)))))
        val states = stateS.test()
        val appEvents = appEventS.test()

        eventS.accept(ContractDetails.Event.PayClicked)
        // Captured right after PayClicked, this state still holds the dialog that asks what to
        // pay.
        val asked = states.values().last()
        eventS.accept(ContractDetails.Event.PayOffOutstandingAndUpcoming)

        assertEquals(contract, asked.contract)
        assertEquals(true, asked.isContractFreezeVisible)
        assertEquals(ChargesVisibility.VISIBLE_WITH_BUTTONS, asked.outstandingChargesVisibility)
        // Upcoming charges cannot be paid alone while outstanding ones wait.
        assertEquals(ChargesVisibility.VISIBLE, asked.upcomingPaymentsVisibility)
        // The combined option totals both charges: 39.99 + 39.99 = 79.98.
        assertEquals(BigDecimal("79.98"), asked.dialogState!!.outstandingAndUpcoming.toPay)
        // Choosing an option closes the dialog in the next state.
        assertNull(states.values().last().dialogState)
        assertEquals(listOf(AppEvent.User.Account.Contract.PayOffOutstandingAndUpcoming), appEvents.values())
    }

    @Test
    fun payingWithOnlyUpcomingChargesPaysThemWithoutAsking() {
        // With nothing outstanding there is no choice to make, so a single tap pays the upcoming
        // charges and no dialog opens.
        val (stateS, appEventS) = model(Charges(emptyList(), listOf(charge(963, LocalDate.of(2026, 12, 20)))))
        val states = stateS.test()
        val appEvents = appEventS.test()

        eventS.accept(ContractDetails.Event.PayClicked)

        val state = states.values().last()
        assertEquals(ChargesVisibility.INVISIBLE, state.outstandingChargesVisibility)
        assertEquals(ChargesVisibility.VISIBLE_WITH_BUTTONS, state.upcomingPaymentsVisibility)
        assertNull(state.dialogState)
        assertEquals(listOf(AppEvent.User.Account.Contract.PayUpcoming), appEvents.values())
    }

    @Test
    fun chargesShowTheirSumFromTheEarliestDueDateAndARunningPaymentWins() {
        // Two charges in reverse order of due date: the later one has failed, the earlier one is
        // still being paid.
        val chargesState = listOf(
            charge(961, LocalDate.of(2026, 11, 1), PaymentStatus.Failed),
            charge(962, LocalDate.of(2026, 10, 1), PaymentStatus.InProgress)
        ).toChargesState(true)

        // The summary holds the sum 79.98, the currency, and the earliest due date among the
        // charges.
        assertEquals(ContractCharges.Charges(BigDecimal("79.98"), "EUR", LocalDate.of(2026, 10, 1)), chargesState.charges)
        // An in-progress payment decides the state even though another charge has failed.
        assertEquals(ContractCharges.PaymentState.IN_PROGRESS, chargesState.paymentState)
    }

    @Test
    fun theScreenShowsTheContractAndItsChargesAndSendsTheTaps() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Quantity texts go through plural resources; all other texts are formatted with their
        // args.
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any): String =
                    if (quantity == null) activity.getString(textId, *formatArgs) else activity.resources.getQuantityString(textId, quantity)
            }
        }
        DI.provideLocale = { Locale.UK }
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        val screen = ContractDetailsScreen(activity).also { activity.setContentView(it) }
        val events = screen.eventS.test()

        // One outstanding charge with pay buttons and no upcoming charges, which are set to
        // INVISIBLE, with no dialog.
        screen.render(
            ContractDetails.State(
                contract, listOf(charge(961, LocalDate.of(2026, 12, 1))), emptyList(),
                ChargesVisibility.VISIBLE_WITH_BUTTONS, ChargesVisibility.INVISIBLE, null, false, true
            )
        )
        val outstandingCharges = screen.requireViewById<View>(R.id.outstandingCharges)
        outstandingCharges.requireViewById<View>(R.id.chargePaymentButton).performClick()
        screen.requireViewById<View>(R.id.freezeContractButton).performClick()

        assertEquals("Gold", screen.requireViewById<TextView>(R.id.contractName).text.toString())
        assertEquals("Downtown", screen.requireViewById<TextView>(R.id.contractClub).text.toString())
        // With the UK locale the amount is written with the euro sign first; only the start is
        // checked because the due date text follows it.
        assertTrue(outstandingCharges.requireViewById<TextView>(R.id.chargePaymentText).text.startsWith("€39.99 due "))
        // INVISIBLE upcoming charges are expected to leave their view GONE.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.upcomingCharges).visibility)
        events.assertValues(ContractDetails.Event.PayClicked, ContractDetails.Event.FreezeContract)
    }

    @Test
    fun refreshReloadsTheContractsAndChecksPaymentsAndFreezing() {
        // Only the app events matter here, so the charges are both empty.
        val appEvents = model(Charges(emptyList(), emptyList())).second.test()

        eventS.accept(ContractDetails.Event.Refresh)

        // One refresh fans out to three app events, in this order: reload the full contracts, then
        // check payment status, then check freezing.
        assertEquals(
            listOf(
                AppEvent.User.Refresh(DataType.FullRemoteAccountContracts),
                AppEvent.User.Account.Contract.RefreshPaymentStatus,
                AppEvent.User.Account.Contract.CheckContractFreezeAvailable
            ),
            appEvents.values()
        )
    }
}
