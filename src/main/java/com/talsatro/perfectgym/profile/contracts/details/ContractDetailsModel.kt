/*
 * Derives the contract details state and app events. The chosen contract comes from the contract
 * list and the selected id. The charges drive both charge lists, their visibility and the payment
 * choice dialog, while the payment, freeze and app busy flags are ORed. Pay clicks read the
 * charges at click time and either open the dialog or pay at once. The private helpers at the end
 * work out sums, due dates and payment states.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType.FullRemoteAccountContracts
import com.talsatro.perfectgym.data.Charges
import com.talsatro.perfectgym.data.ContractCharge
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails.ChargesVisibility
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails.Event
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails.State
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.views.dialog.contract.ChoosePaymentsDialog
import com.talsatro.perfectgym.widget.ContractCharges
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import java.math.BigDecimal

/**
 * Takes every input from the app model output; only the overload below holds logic.
 */
fun contractDetailsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Event>) =
    contractDetailsModelImpl(
        eventS = eventS,
        contractsS = appModelOutput.account.contractsS,
        selectedContractIdS = appModelOutput.account.selectedContractIdS,
        chargesS = appModelOutput.contractPayments.chargesS,
        isPaymentLoadingS = appModelOutput.contractPayments.isLoadingS,
        isContractFreezeAvailableS = appModelOutput.contractFreeze.isContractFreezeAvailableS,
        isContractFreezeLoadingS = appModelOutput.contractFreeze.isLoadingS,
        isAppBusyS = appModelOutput.isBusyS
    )

/**
 * Returns the screen state stream paired with the app events this screen raises. A pay click opens
 * the payment choice only when both outstanding and upcoming charges are to pay; otherwise it pays
 * the one list that is.
 */
fun contractDetailsModelImpl(
    eventS: Observable<Event>,
    contractsS: Observable<List<RemoteAccountContract>>,
    selectedContractIdS: Observable<Optional<Long>>,
    chargesS: Observable<Charges>,
    isPaymentLoadingS: Observable<Boolean>,
    isContractFreezeAvailableS: Observable<Boolean>,
    isContractFreezeLoadingS: Observable<Boolean>,
    isAppBusyS: Observable<Boolean>
): Pair<Observable<State>, Observable<out AppEvent>> {
    // find gives null when no contract has the selected id, or when none is selected, so
    // State.contract stays null until the list holds it.
    val contractS = Observables.combineLatest(contractsS, selectedContractIdS) { contracts, selectedContractId ->
        Optional(contracts.find { it.id == selectedContractId.value })
    }
    // The charges stream emits only once a contract is chosen, so the screen starts with none.
    val latestChargesS = chargesS.startWith(Charges(emptyList(), emptyList())).shareStatesForever()

    // Each click carries the charges current at that moment; the result feeds both the dialog flag
    // and the direct payment path.
    val payClickedS = eventS.ofType<Event.PayClicked>()
        .withLatestFrom(latestChargesS) { _, charges -> charges }
        .shareEventsForever()

    // True only after a click with both lists to pay; any dialog answer or HideDialog sets it
    // false, while DismissPayment and RetryPayment leave it unchanged.
    val isDialogVisibleS = Observable.merge(
        payClickedS.filter { it.isChoiceNeeded() }.map { true },
        eventS.filter { it == Event.PayOffOutstanding || it == Event.PayOffOutstandingAndUpcoming || it == Event.HideDialog }
            .map { false }
    ).startWith(false)

    // Payment loading starts false so that the combination can emit before that stream does;
    // freeze loading and app busy must each emit once.
    val isBusyS = Observables.combineLatest(
        isPaymentLoadingS.startWith(false),
        isContractFreezeLoadingS,
        isAppBusyS
    ) { isPaymentLoading, isContractFreezeLoading, isAppBusy -> isPaymentLoading || isContractFreezeLoading || isAppBusy }

    val stateS = Observables.combineLatest(
        contractS,
        latestChargesS,
        isDialogVisibleS,
        isBusyS,
        isContractFreezeAvailableS.startWith(false)
    ) { contract, charges, isDialogVisible, isBusy, isContractFreezeAvailable ->
        State(
            contract = contract.value,
            outstandingCharges = charges.outstanding,
            upcomingPayment = charges.upcoming,
            outstandingChargesVisibility =
                if (charges.outstanding.isEmpty()) ChargesVisibility.INVISIBLE else ChargesVisibility.VISIBLE_WITH_BUTTONS,
            upcomingPaymentsVisibility = when {
                // For example, outstanding charges that are all Succeed give PAID, so upcoming
                // charges get buttons; one ToPay outstanding charge gives PAY, and upcoming
                // charges show without buttons.
                charges.upcoming.isEmpty() -> ChargesVisibility.INVISIBLE
                // Upcoming charges can be paid on their own only once nothing outstanding waits.
                charges.outstanding.paymentState() in setOf(ContractCharges.PaymentState.NOTHING_TO_PAY, ContractCharges.PaymentState.PAID) ->
                    ChargesVisibility.VISIBLE_WITH_BUTTONS
                else -> ChargesVisibility.VISIBLE
            },
            dialogState = if (isDialogVisible) {
                // The first total covers outstanding charges only, and the second adds the
                // upcoming ones: outstanding 10 and 5 with upcoming 20 give 15 and 35.
                ChoosePaymentsDialog.State(charges.outstanding.toCharges(), (charges.outstanding + charges.upcoming).toCharges())
            } else {
                null
            },
            isBusy = isBusy,
            isContractFreezeVisible = isContractFreezeAvailable
        )
    }

    // Apart from Refresh and pay clicks, each screen event maps to the contract event of the same
    // name.
    val appEventS = Observable.mergeArray(
        eventS.ofType<Event.Refresh>().flatMap {
            // One Refresh asks, in this order, for the full contracts, the payment status and
            // whether freezing is available.
            Observable.just(
                AppEvent.User.Refresh(FullRemoteAccountContracts),
                AppEvent.User.Account.Contract.RefreshPaymentStatus,
                AppEvent.User.Account.Contract.CheckContractFreezeAvailable
            )
        },
        eventS.ofType<Event.RedirectFromPaymentGate>().map { AppEvent.User.Account.Contract.RedirectFromPayment },
        payClickedS.filter { !it.isChoiceNeeded() }.map {
            // With outstanding charges to pay it pays those, otherwise it pays the upcoming ones;
            // clicks that need the choice are left to the dialog.
            if (it.outstanding.isToPay()) AppEvent.User.Account.Contract.PayOffOutstanding else AppEvent.User.Account.Contract.PayUpcoming
        },
        eventS.ofType<Event.PayOffOutstanding>().map { AppEvent.User.Account.Contract.PayOffOutstanding },
        eventS.ofType<Event.PayOffOutstandingAndUpcoming>().map { AppEvent.User.Account.Contract.PayOffOutstandingAndUpcoming },
        eventS.ofType<Event.DismissPayment>().map { AppEvent.User.Account.Contract.DismissPayment },
        eventS.ofType<Event.RetryPayment>().map { AppEvent.User.Account.Contract.RetryPayment },
        eventS.ofType<Event.FreezeContract>().map { AppEvent.User.Account.Contract.FreezeContract }
    ).shareEventsForever()

    return stateS to appEventS
}

/**
 * The charges as ChargesView shows them: their sum, the earliest due date and one payment state.
 */
fun List<ContractCharge>.toChargesState(isButtonVisible: Boolean): ContractCharges.State =
    ContractCharges.State(toCharges(), paymentState(), isButtonVisible)

/**
 * True only when both lists hold at least one ToPay charge; an empty list never needs the choice.
 */
private fun Charges.isChoiceNeeded() = outstanding.isToPay() && upcoming.isToPay()

private fun List<ContractCharge>.isToPay() = any { it.paymentStatus == PaymentStatus.ToPay }

/**
 * Sums toPay from zero and takes the first non-null currency and the earliest due date. An empty
 * list gives zero with a null currency and date, and charges of 10.00 and 5.50 give 15.50.
 */
private fun List<ContractCharge>.toCharges() = ContractCharges.Charges(
    toPay = fold(BigDecimal.ZERO) { sum, charge -> sum + charge.toPay },
    currency = firstNotNullOfOrNull { it.currency },
    dueDate = mapNotNull { it.dueDate }.minOrNull()
)

/**
 * A payment running or failed on any charge wins; charges all paid show as paid.
 */
private fun List<ContractCharge>.paymentState(): ContractCharges.PaymentState {
    // NothingToPay charges are dropped first, so a list holding only those counts as empty.
    val statuses = map { it.paymentStatus }.filter { it != PaymentStatus.NothingToPay }
    return when {
        statuses.isEmpty() -> ContractCharges.PaymentState.NOTHING_TO_PAY
        // InProgress is checked before Failed, so a list with both shows IN_PROGRESS.
        PaymentStatus.InProgress in statuses -> ContractCharges.PaymentState.IN_PROGRESS
        PaymentStatus.Failed in statuses -> ContractCharges.PaymentState.FAILURE
        // All three success statuses count as paid: [Succeed, ToPay] falls through to PAY, while
        // [NothingToPay, Succeeded] gives PAID.
        statuses.all { it == PaymentStatus.Succeed || it == PaymentStatus.Succeeded || it == PaymentStatus.SucceedConfirmed } ->
            ContractCharges.PaymentState.PAID
        else -> ContractCharges.PaymentState.PAY
    }
}
