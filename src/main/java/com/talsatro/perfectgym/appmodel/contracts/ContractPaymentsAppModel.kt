/*
 * Turns contract charges, app events and two API calls into the payment state for the selected
 * contract: charge lists with statuses, a loading flag, and commands that open a payment page or
 * report errors. Charges are split per contract into overdue ones and those due next within a
 * month, and pay events request a payment link for the chosen charge ids. Three relays hold the
 * shared state: the last successful link per contract, and the outstanding and upcoming charge
 * maps. Every status step reads these relays and writes back to them. Statuses move to InProgress
 * on return from payment, to the polled API status on refresh, to SucceedConfirmed when charge
 * data reports nothing to pay, then after five seconds to NothingToPay; dismissing resets them to
 * ToPay.
 */
package com.talsatro.perfectgym.appmodel.contracts

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.ContractPaymentsAppOutput
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.Charges
import com.talsatro.perfectgym.data.ContractCharge
import com.talsatro.perfectgym.data.ContractPaymentLink
import com.talsatro.perfectgym.data.ContractPaymentStatus
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateContractPaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isNotNullNorBlank
import com.talsatro.perfectgym.util.isNotNullNorEmpty
import com.talsatro.perfectgym.util.isZero
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.mergeMaps
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.pairWithPrevious
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.toLocalDate
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * All wiring runs once, at call time. The relays created below are captured by the streams and by
 * every helper they are passed to, so the returned output is the only handle to them.
 */
@SuppressWarnings("LongParameterList")
fun contractPaymentsAppModel(
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    contractIdS: Observable<Optional<Long>>,
    contractChargesS: Observable<List<DbContractCharge>>,
    currentTimeS: Observable<Instant>,
    apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
    apiGetPaymentStatus: (String, String) -> Single<PaymentStatus>,
    scheduler: Scheduler
): ContractPaymentsAppModelOutput {
    // Last successful payment link per contract id. It is cleared on account change. The selected
    // contract's entry is removed on dismiss and again once all its charges are confirmed. An
    // entry is replaced whenever a new or retried link succeeds. The empty default lets
    // withLatestFrom readers combine before any link exists.
    val paymentLinksRelay = BehaviorRelay.createDefault<Map<Long, ApiResult.Success<ContractPaymentLink>>>(mapOf())
    // Outstanding (overdue) charges per contract, with their current statuses. The merge near the
    // end of the function is its only writer, and the newest emission from any source replaces the
    // whole map.
    val outstandingChargesRelay = BehaviorRelay.createDefault<Map<Long, List<ContractCharge>>>(mapOf())
    // Upcoming charges per contract, written the same way but from next-due charges. Both defaults
    // are empty maps, so chargesOut and the status helpers can combine before the first charge
    // data arrives.
    val upcomingChargesRelay = BehaviorRelay.createDefault<Map<Long, List<ContractCharge>>>(mapOf())

    // Each event type gets its own shared stream because several chains subscribe to the same one.
    // For example, RedirectFromPayment drives both in-progress chains and the loading flag.
    val appResumedS = eventS.ofType<AppEvent.User.Account.Contract.RedirectFromPayment>().shareEventsForever()
    val refreshStatusS = eventS.ofType<AppEvent.User.Account.Contract.RefreshPaymentStatus>().shareEventsForever()
    val payUpcomingS = eventS.ofType<AppEvent.User.Account.Contract.PayUpcoming>().shareEventsForever()
    val payOutstandingAndUpcomingS = eventS.ofType<AppEvent.User.Account.Contract.PayOffOutstandingAndUpcoming>().shareEventsForever()
    val payOutstandingS = eventS.ofType<AppEvent.User.Account.Contract.PayOffOutstanding>().shareEventsForever()
    val retryPaymentS = eventS.ofType<AppEvent.User.Account.Contract.RetryPayment>().shareEventsForever()
    val paymentFailedInfoShownS = eventS.ofType<AppEvent.User.Account.Contract.DismissPayment>().shareEventsForever()

    // distinctUntilChanged matters because this stream also triggers a status refresh. Re-emitting
    // the same id would repeat every payment status request.
    val selectedContractIdS = contractIdS
        .filterNotNull()
        .distinctUntilChanged()
        .shareStatesForever()

    // Dismissing removes only the selected contract's link. This also stops the browser redirect
    // below and the status refresh from using that link.
    paymentFailedInfoShownS
        .mapToLatestFrom(selectedContractIdS)
        .withLatestFrom(paymentLinksRelay) { contractId, paymentLinks -> paymentLinks - contractId }
        .subscribeForever(paymentLinksRelay)

    // Converted using the time zone from DI. distinctUntilChanged means the date-based splits
    // downstream see a new value only when the calendar day changes, not on each tick.
    val todayS = currentTimeS
        .map { it.toLocalDate(DI.provideTimeZoneId()) }
        .distinctUntilChanged()
        .shareStatesForever()

    // Compared by account id only, so an update to other fields of the same account does not reset
    // the stored payment links below.
    val selectedAccountS = remoteAccountsS
        .selectedAccount()
        .filterNotNull()
        .distinctUntilChanged { account -> account.id }
        .shareStatesForever()

    // Switching account drops every stored payment link, whichever contract it belongs to.
    selectedAccountS
        .map { mapOf<Long, ApiResult.Success<ContractPaymentLink>>() }
        .subscribeForever(paymentLinksRelay)

    // The home club id is what generatePaymentLink receives through its selectedAccountS parameter
    // and puts into the request params.
    val clubIdS = selectedAccountS.map { it.homeClubId }.shareStatesForever()

    // Charges with a null or blank due date are dropped before mapping. The overdue and next-month
    // splits compare dates, and a null date would fall into the upcoming side.
    val chargesS = contractChargesS
        .map { dbContractCharges -> dbContractCharges.filter { dbContractCharge -> dbContractCharge.dueDate.isNotNullNorBlank() } }
        .map { dbContractCharges -> dbContractCharges.toContractCharges() }

    val chargesByContractIdS = chargesS
        .map { charges -> charges.groupBy { it.contractId } }

    // Sorting by due date is required by the next-due step, which treats the first charge as the
    // earliest date. Equal maps are skipped, so unchanged data does not reach the relays and
    // overwrite their statuses.
    val chargesWithPaidPaymentsS = chargesByContractIdS
        .map { chargesByContractId -> chargesByContractId.mapValues { (_, charges) -> charges.sortedBy { it.dueDate } } }
        .distinctUntilChanged()
        .shareStatesForever()

    // Only charges with an amount above zero are payable. Zero-amount charges got NothingToPay in
    // toContractCharge and remain visible only to alreadyPaidIdsS.
    val payableChargesS = chargesWithPaidPaymentsS
        .map { chargesByContractId ->
            chargesByContractId.mapValues { (_, contractCharges) -> contractCharges.filter { it.toPay > BigDecimal.ZERO } }
        }
        .shareStatesForever()

    // A charge is overdue when its due date is strictly before today. With today 10 June, a charge
    // due 9 June is overdue and one due 10 June is not.
    val overdueChargesS = payableChargesS
        .pairWithLatestFrom(todayS)
        .map { (payableCharges, today) -> payableCharges.mapValues { (_, charges) -> charges.filter { it.dueDate.isBefore(today) } } }
        .shareStatesForever()

    // The upcoming window starts today and ends one month later, exclusive. With today 15 March,
    // charges due 15 March to 14 April are kept and one due 15 April is not. The window never
    // overlaps the overdue split.
    val remainingPaymentsS = payableChargesS
        .pairWithLatestFrom(todayS)
        .map { (payableCharges, today) ->
            payableCharges.mapValues { (_, charges) -> charges.filter { it.dueDate.isNotBefore(today) && it.dueDate.isBefore(today.plusMonths(1)) } }
        }

    // Keeps only the charges sharing the earliest date in the window, relying on the earlier sort.
    // Due dates 20 March, 20 March and 1 April yield the two 20 March charges. An empty window
    // yields an empty list.
    val nextDuePaymentsS = remainingPaymentsS
        .map { upcomingPaymentsByContractId ->
            upcomingPaymentsByContractId.mapValues { (_, contractCharges) ->
                contractCharges
                    .firstOrNull()?.dueDate
                    ?.let { nextDueDate -> contractCharges.filter { it.dueDate == nextDueDate } }.orEmpty()
            }
        }
        .shareStatesForever()

    // Built from all dated charges, including zero-amount ones, so it collects the ids the charge
    // data now reports as NothingToPay. The empty start lets paidCharges combine before the first
    // charge data arrives.
    val alreadyPaidIdsS = chargesWithPaidPaymentsS
        .map { chargesByContractId ->
            chargesByContractId.mapValues { (_, charges) -> charges.filter { it.paymentStatus == PaymentStatus.NothingToPay }.map { it.id }.toSet() }
        }
        .startWith(emptyMap())
        .shareEventsForever()

    // Id-only view of the overdue split. The empty start lets the combineLatest below emit as soon
    // as either side has data.
    val activeChargesIdsS = overdueChargesS
        .map { overdue -> overdue.mapValues { (_, v) -> v.map { it.id } } }
        .startWith(emptyMap())
        .shareStatesForever()

    val nextDueChargesIdsS = nextDuePaymentsS
        .map { nextDue -> nextDue.mapValues { (_, v) -> v.map { it.id } } }
        .startWith(emptyMap())
        .shareStatesForever()

    // Per-contract ids for paying everything, merged with mergeMaps from the overdue and next-due
    // id maps.
    val chargesIdsToPayS = Observables
        .combineLatest(activeChargesIdsS, nextDueChargesIdsS) { payableRemainingCharges, nextPaymentCharges ->
            payableRemainingCharges.mergeMaps(nextPaymentCharges)
        }.shareStatesForever()

    // Each pay event takes a snapshot of its own id map. PayUpcoming uses the next-due ids,
    // PayOffOutstandingAndUpcoming the combined ids, and PayOffOutstanding the overdue ids.
    val payNextRequestS = payUpcomingS
        .mapToLatestFrom(nextDueChargesIdsS)

    val payAllRequestS = payOutstandingAndUpcomingS
        .mapToLatestFrom(chargesIdsToPayS)

    val payActiveRequestS = payOutstandingS
        .mapToLatestFrom(activeChargesIdsS)

    // The selected contract's ids are picked at event time. An empty list is dropped, so no link
    // request is made when there is nothing to pay.
    val chargesIdsToPayForCurrentSelectedContractS: Observable<List<Long>> = Observable
        .mergeArray(
            payNextRequestS,
            payAllRequestS,
            payActiveRequestS
        )
        .shareEventsForever()
        .withLatestFrom(selectedContractIdS) { contractIdsCharges, contractId ->
            contractIdsCharges[contractId].orEmpty()
        }
        .filter { it.isNotEmpty() }
        .shareEventsForever()

    // Produces one result per pay request. The result is shared because it feeds the stored links,
    // the loading flag and the error commands.
    val generatePaymentLinkResultS = generatePaymentLink(
        chargesToPayIdsS = chargesIdsToPayForCurrentSelectedContractS,
        selectedAccountS = clubIdS,
        tokenS = tokenS,
        contractSubPageIdS = selectedContractIdS,
        apiGeneratePaymentLink = apiGeneratePaymentLink,
        scheduler = scheduler
    ).shareEventsForever()

    val paymentLinkS = generatePaymentLinkResultS.ofType<ApiResult.Success<ContractPaymentLink>>().shareEventsForever()

    // Retry reuses the charge ids of the selected contract's stored link. If no link is stored,
    // the event is dropped and no request is made.
    val retryPaymentLinkS = retryPaymentS
        .mapToLatestFrom(selectedContractIdS)
        .withLatestFrom(paymentLinksRelay) { it, latestPaymentLinkResponse ->
            latestPaymentLinkResponse[it].optional
        }
        .filterNotNull()
        .map { it.data.chargesIds }
        .shareEventsForever()

    val retryPaymentLinkResultS = generatePaymentLink(
        chargesToPayIdsS = retryPaymentLinkS,
        selectedAccountS = clubIdS,
        tokenS = tokenS,
        contractSubPageIdS = selectedContractIdS,
        apiGeneratePaymentLink = apiGeneratePaymentLink,
        scheduler = scheduler
    ).shareEventsForever()

    val retryPaymentLinkSuccessS = retryPaymentLinkResultS.ofType<ApiResult.Success<ContractPaymentLink>>().shareEventsForever()

    // Links are stored under the contract id carried in the link data, not the currently selected
    // id. Each one replaces any earlier link for that contract.
    Observable.merge(paymentLinkS, retryPaymentLinkSuccessS)
        .withLatestFrom(paymentLinksRelay) { paymentLink, paymentLinks ->
            paymentLinks + (paymentLink.data.contractId to paymentLink)
        }.subscribeForever(paymentLinksRelay)

    // True for both pay events that include upcoming charges, false for PayOffOutstanding. The
    // latest value decides below whether upcoming charges are marked in progress after returning
    // from payment.
    val isPayingOutstandingAndUpcomingS = Observable
        .merge(
            payOutstandingAndUpcomingS.map { true },
            payUpcomingS.map { true },
            payOutstandingS.map { false }
        )

    // On return from payment, the current overdue split is taken fresh. Charges listed in the
    // contract's stored link are marked InProgress, which replaces any earlier statuses in the
    // outstanding relay.
    val paymentInProgressOutstandingS = appResumedS
        .mapToLatestFrom(paymentLinksRelay)
        .withLatestFrom(overdueChargesS) { paymentLinks, overdueCharges ->
            updateInProgress(overdueCharges, paymentLinks)
        }
        .shareStatesForever()

    // Same as the outstanding case but for next-due charges. It is gated by the flag above, so
    // paying only outstanding charges leaves upcoming ones untouched.
    val paymentInProgressUpcomingS = appResumedS
        .mapToLatestFrom(paymentLinksRelay)
        .withLatestFrom(nextDuePaymentsS) { paymentLinks, nextDuePayments ->
            updateInProgress(nextDuePayments, paymentLinks)
        }
        .filterByOther(isPayingOutstandingAndUpcomingS)
        .shareStatesForever()

    // A status refresh runs on explicit request and each time a different contract is selected;
    // both triggers are reduced to Unit.
    val refreshStatusEventS = Observable
        .merge(refreshStatusS, selectedContractIdS)
        .map {}

    // Reads the links from the relay, so every stored link is checked, not only the selected
    // contract's.
    val refreshPaymentStatusResultS = refreshPaymentStatus(
        triggerS = refreshStatusEventS,
        tokenS = tokenS,
        paymentLinkSuccessesS = paymentLinksRelay,
        apiGetPaymentStatus = apiGetPaymentStatus
    ).shareEventsForever()

    // Applies each known status result to the current relay contents. The results also feed the
    // dismiss step.
    val (outstandingChargesRefreshS, upcomingChargesRefreshS) = refreshChargesStatus(
        refreshPaymentStatusResultS = refreshPaymentStatusResultS,
        outstandingChargesS = outstandingChargesRelay,
        upcomingChargesS = upcomingChargesRelay,
        paymentLinkSuccessS = paymentLinksRelay
    )

    // Dismiss resets the selected contract's charges to ToPay. It starts from the latest refresh
    // results rather than from the relays.
    val (outstandingChargesDismissedS, upcomingChargesDismissedS) = dismissFailedPayments(
        paymentFailedInfoShownS,
        outstandingChargesRefreshS,
        upcomingChargesRefreshS,
        selectedContractIdS
    )

    val outstandingPayableChargesStatusesS = Observable.merge(
        outstandingChargesRefreshS,
        paymentInProgressOutstandingS
    )

    val upcomingPaymentsStatusesS = Observable.merge(
        upcomingChargesRefreshS,
        paymentInProgressUpcomingS
    )

    // The maps produced by refresh and in-progress marking can still hold charges that the charge
    // data now reports as nothing to pay. paidCharges marks those as SucceedConfirmed.
    val (outstandingChargesPaidS, upcomingChargesPaidS) = paidCharges(
        paymentLinksRelay,
        alreadyPaidIdsS,
        outstandingPayableChargesStatusesS,
        upcomingPaymentsStatusesS,
        selectedContractIdS
    )

    // Confirmed charges are turned into zero-amount NothingToPay five seconds later, on the given
    // scheduler.
    val (outstandingChargesWithHiddenPaidS, upcomingChargesWithHiddenPaidS) = hideCharges(
        outstandingChargesPaidS,
        upcomingChargesPaidS,
        selectedContractIdS, scheduler
    )

    // Every source writes the whole map, so the last emission wins. A new overdue split, for
    // example from new charge data, replaces statuses set by the refresh and paid steps.
    Observable.mergeArray(
        overdueChargesS,
        paymentInProgressOutstandingS,
        outstandingChargesRefreshS,
        outstandingChargesDismissedS,
        outstandingChargesPaidS,
        outstandingChargesWithHiddenPaidS
    ).subscribeForever(outstandingChargesRelay)

    Observable.mergeArray(
        nextDuePaymentsS,
        paymentInProgressUpcomingS,
        upcomingChargesRefreshS,
        upcomingChargesDismissedS,
        upcomingChargesPaidS,
        upcomingChargesWithHiddenPaidS
    ).subscribeForever(upcomingChargesRelay)

    // True while the selected contract's outstanding list is non-empty and every charge in it is
    // SucceedConfirmed.
    val allOutstandingChargesPaidS = outstandingChargesRelay
        .areAllForContractIdConfirmed(selectedContractIdS)
        .shareStatesForever()

    val allUpcomingChargesPaidS = upcomingChargesRelay
        .areAllForContractIdConfirmed(selectedContractIdS)
        .shareStatesForever()

    // `combineLatest` pairs the latest value of each flag. A result is true when
    // either list of the selected contract is non-empty and fully `SucceedConfirmed`.
    val allChargesPaidS = Observables.combineLatest(allOutstandingChargesPaidS, allUpcomingChargesPaidS) { outstanding, upcoming ->
        outstanding || upcoming
    }.filter { it }

    // Once the selected contract is fully confirmed, its link is removed. Later refreshes and
    // return-from-payment events then no longer use it.
    allChargesPaidS
        .mapToLatestFrom(selectedContractIdS)
        .withLatestFrom(paymentLinksRelay) { allPaid, paymentLinks -> paymentLinks - allPaid }
        .subscribeForever(paymentLinksRelay)

    // Fires on every relay write, not only when a link is added. After any write where the
    // selected contract has a stored link, the browser command is emitted again with that link's
    // URL.
    val redirectToPaymentBrowserWindowS = paymentLinksRelay
        .withLatestFrom(selectedContractIdS) { paymentLink: Map<Long, ApiResult.Success<ContractPaymentLink>>, contractId: Long ->
            paymentLink[contractId].optional
        }
        .filterNotNull()
        .map { OpenBrowser(it.data.paymentLink) }
        .shareEventsForever()

    // Loading starts with a payment request and ends with any result, redirect or return from payment
    val loadingS = Observable.mergeArray(
        chargesIdsToPayForCurrentSelectedContractS.map { true },
        retryPaymentLinkS.map { true },
        refreshPaymentStatusResultS.map { false },
        redirectToPaymentBrowserWindowS.map { false },
        generatePaymentLinkResultS.map { false },
        retryPaymentLinkResultS.map { false },
        appResumedS.map { false }
    ).shareStatesForever()

    // Failures from link generation, retry and status refresh are passed to
    // mapToNotifyAppCommandS. The result is then merged with the browser command into one command
    // stream.
    val errorsOfTypeAppCommand = Observable.mergeArray(
        generatePaymentLinkResultS.ofType<ApiResult.Failure<*>>(),
        refreshPaymentStatusResultS.ofType<ApiResult.Failure<*>>(),
        retryPaymentLinkResultS.ofType<ApiResult.Failure<*>>()
    )

    val chargesStatusWithPaymentS = errorsOfTypeAppCommand
        .mapToNotifyAppCommandS()
        .shareEventsForever()

    val appCommands = Observable
        .merge(redirectToPaymentBrowserWindowS, chargesStatusWithPaymentS)
        .shareEventsForever()

    // A contract with no entry in a relay gets an empty list. Once a contract is selected, the
    // output therefore always carries both lists.
    val chargesOut = Observables
        .combineLatest(
            outstandingChargesRelay,
            upcomingChargesRelay,
            selectedContractIdS
        ) { outstandingChargesByContractId, upcomingChargesByContractId, contractId ->
            Charges(outstandingChargesByContractId[contractId].orEmpty(), upcomingChargesByContractId[contractId].orEmpty())
        }
        .shareStatesForever()

    val appOutput = ContractPaymentsAppOutput(chargesOut, loadingS)

    return ContractPaymentsAppModelOutput(appOutput, appCommands)
}

/**
 * For each contract with a stored link, charges whose ids appear in that link become InProgress.
 * Other charges, and contracts without a link, are returned unchanged. For example, link ids {5,
 * 7} over charges 5 and 6 make 5 InProgress and leave 6 as it was.
 */
private fun updateInProgress(charges: Map<Long, List<ContractCharge>>, it: Map<Long, ApiResult.Success<ContractPaymentLink>>) =
    charges.mapValues { (contractId, charges) ->
        it[contractId]
            ?.let { paymentLink: ApiResult.Success<ContractPaymentLink> ->
                charges.map {
                    if (paymentLink.data.chargesIds.contains(it.id)) {
                        it.copy(paymentStatus = PaymentStatus.InProgress)
                    } else {
                        it
                    }
                }
            } ?: charges
    }

/**
 * An empty or missing list gives false, so a contract with nothing listed never counts as paid. A
 * single non-confirmed charge also gives false. The value is recomputed on each map or contract
 * change.
 */
fun Observable<Map<Long, List<ContractCharge>>>.areAllForContractIdConfirmed(contractIdS: Observable<Long>): Observable<Boolean> =
    Observables.combineLatest(this, contractIdS) { outstandingCharges, contractId ->
        outstandingCharges[contractId].orEmpty().let { charges ->
            charges.isNotEmpty() && charges.all { it.paymentStatus == PaymentStatus.SucceedConfirmed }
        }
    }

/**
 * Applies the delayed hiding separately to the outstanding and upcoming maps, using the same
 * contract stream and scheduler for both.
 */
@SuppressWarnings("LongParameterList")
fun hideCharges(
    outstandingChargesS: Observable<Map<Long, List<ContractCharge>>>,
    upcomingChargesS: Observable<Map<Long, List<ContractCharge>>>,
    selectedContractIdS: Observable<Long>,
    scheduler: Scheduler
): Pair<Observable<Map<Long, List<ContractCharge>>>, Observable<Map<Long, List<ContractCharge>>>> =
    processPaidCharges(outstandingChargesS, selectedContractIdS, scheduler).shareStatesForever() to
        processPaidCharges(upcomingChargesS, selectedContractIdS, scheduler).shareStatesForever()

/**
 * Each map is re-read five seconds after it arrives and checked against the contract selected at
 * that time. The first filter passes only when something changed, meaning the contract had a
 * SucceedConfirmed charge. The second filter requires that contract's updated list to be
 * non-empty. Only the updated map is emitted.
 */
private fun processPaidCharges(
    chargesS: Observable<Map<Long, List<ContractCharge>>>,
    contractIdS: Observable<Long>,
    scheduler: Scheduler
) = chargesS
    .delay(5000, TimeUnit.MILLISECONDS, scheduler)
    .withLatestFrom(contractIdS) { charges, contractId ->
        charges to updateStatusNoNothingToPay(charges, contractId)
    }.filter { (charges, chargesWithoutPaid) -> charges != chargesWithoutPaid.first }
    .map { it.second }
    .filter { (chargesWithoutPaid, updatedContractId) ->
        chargesWithoutPaid[updatedContractId].isNotNullNorEmpty()
    }
    .map { it.first }

/**
 * Matches charges by their own contractId field rather than the map key. Only SucceedConfirmed
 * charges of that contract change, getting amount zero and NothingToPay. The contract id is
 * returned alongside for the caller's later check.
 */
@SuppressWarnings("LongParameterList")
private fun updateStatusNoNothingToPay(
    charges: Map<Long, List<ContractCharge>>,
    contractIdWithNothingToPay: Long
) =
    charges.mapValues { (_, contractCharges) ->
        contractCharges.map { contractCharge ->
            if (contractCharge.contractId != contractIdWithNothingToPay) {
                contractCharge
            } else {
                if (contractCharge.paymentStatus == PaymentStatus.SucceedConfirmed) {
                    contractCharge.copy(toPay = BigDecimal.ZERO, paymentStatus = PaymentStatus.NothingToPay)
                } else {
                    contractCharge
                }
            }
        }
    } to contractIdWithNothingToPay

/**
 * Each successful result is applied to the latest outstanding and upcoming maps, but only when a
 * link for the result's contract is stored. Otherwise the result is dropped.
 */
@SuppressWarnings("LongParameterList")
fun refreshChargesStatus(
    refreshPaymentStatusResultS: Observable<ApiResult<ContractPaymentStatus>>,
    outstandingChargesS: Observable<Map<Long, List<ContractCharge>>>,
    upcomingChargesS: Observable<Map<Long, List<ContractCharge>>>,
    paymentLinkSuccessS: Observable<Map<Long, ApiResult.Success<ContractPaymentLink>>>
): Pair<Observable<Map<Long, List<ContractCharge>>>, Observable<Map<Long, List<ContractCharge>>>> {
    // Unknown statuses are dropped, so an undecided check does not overwrite the status already
    // shown.
    val successS = refreshPaymentStatusResultS
        .ofType<ApiResult.Success<ContractPaymentStatus>>()
        .filter { it.data.paymentStatus != PaymentStatus.Unknown }
        .shareStatesForever()

    // The filter before the map drops results without a stored link, so the !! is only reached
    // with one. The stored link supplies the charge ids the status applies to.
    val outstandingRefreshS = successS
        .withLatestFrom(outstandingChargesS, paymentLinkSuccessS) { success, contractCharges, paymentLinks ->
            Triple(success, contractCharges, paymentLinks[success.data.contractId])
        }
        .filter { it.third != null }
        .map { (success, outstandingCharges, paymentLink) -> doRefresh(outstandingCharges, paymentLink!!, success) }
        .shareStatesForever()

    // Identical to the outstanding chain, but applied to upcoming charges.
    val upcomingChargesRefreshS = successS
        .withLatestFrom(upcomingChargesS, paymentLinkSuccessS) { success, contractCharges, paymentLinks ->
            Triple(success, contractCharges, paymentLinks[success.data.contractId])
        }
        .filter { it.third != null }
        .map { (success, outstandingCharges, paymentLink) -> doRefresh(outstandingCharges, paymentLink!!, success) }
        .shareStatesForever()

    return outstandingRefreshS to upcomingChargesRefreshS
}

/**
 * Only the link's contract is touched, and only charges whose ids are in the link take the new
 * status. For example, link ids {5, 7} with status S over charges 5 and 6 set charge 5 to S and
 * leave 6 unchanged.
 */
private fun doRefresh(
    chargesToRefresh: Map<Long, List<ContractCharge>>,
    paymentLinkResult: ApiResult.Success<ContractPaymentLink>,
    paymentStatusResult: ApiResult.Success<ContractPaymentStatus>
) =
    chargesToRefresh.mapValues { (contractId, charges) ->
        if (contractId != paymentLinkResult.data.contractId) {
            charges
        } else {
            charges.map { contractCharge ->
                if (paymentLinkResult.data.chargesIds.contains(contractCharge.id)) {
                    contractCharge.copy(paymentStatus = paymentStatusResult.data.paymentStatus)
                } else {
                    contractCharge
                }
            }
        }
    }

/**
 * Both outputs are gated on the selected contract having a stored link, so marking only happens
 * during a payment flow. Each output recomputes whenever the paid ids or its charge map change.
 */
@SuppressWarnings("LongParameterList")
fun paidCharges(
    paymentLinkSuccessesS: Observable<Map<Long, ApiResult.Success<ContractPaymentLink>>>,
    paidChargesIdsS: Observable<Map<Long, Set<Long>>>,
    outstandingChargesS: Observable<Map<Long, List<ContractCharge>>>,
    upcomingChargesS: Observable<Map<Long, List<ContractCharge>>>,
    selectedContractIdS: Observable<Long>
): Pair<Observable<Map<Long, List<ContractCharge>>>, Observable<Map<Long, List<ContractCharge>>>> {
    // The optional link of the selected contract, re-evaluated whenever either the links or the
    // selection change.
    val paymentLinkOptionalS = Observables.combineLatest(paymentLinkSuccessesS, selectedContractIdS) { paymentLinks, contractId ->
        paymentLinks[contractId].optional
    }

    val outstandingAlreadyPaidUpdatedS = Observables.combineLatest(paidChargesIdsS, outstandingChargesS) { alreadyPaidChargesIds, outstandingPayableCharges ->
        alreadyPaidChargesIds to outstandingPayableCharges
    }
        .filterByOther(paymentLinkOptionalS) { it.isNotNull() }
        .map { (alreadyPaidChargesIds, outstandingPayableCharges) ->
            updatePaidChargesToSucceedConfirmed(alreadyPaidChargesIds, outstandingPayableCharges)
        }

    val upcomingPaymentsAlreadyPaidChargesUpdatedS = Observables.combineLatest(paidChargesIdsS, upcomingChargesS) { alreadyPaidChargesIds, upcomingCharges ->
        alreadyPaidChargesIds to upcomingCharges
    }
        .filterByOther(paymentLinkOptionalS) { it.isNotNull() }
        .map { (alreadyPaidChargesIds, outstandingPayableCharges) ->
            updatePaidChargesToSucceedConfirmed(alreadyPaidChargesIds, outstandingPayableCharges)
        }
    return outstandingAlreadyPaidUpdatedS to upcomingPaymentsAlreadyPaidChargesUpdatedS
}

/**
 * Per contract, charges whose id is in that contract's paid set become SucceedConfirmed. A
 * contract missing from the paid map uses an empty set and stays unchanged. For example, paid {3}
 * over charges 3 and 4 makes 3 SucceedConfirmed.
 */
private fun updatePaidChargesToSucceedConfirmed(
    alreadyPaidChargesIds: Map<Long, Set<Long>>,
    charges: Map<Long, List<ContractCharge>>
) =
    charges.mapValues { (contractId, charges) ->
        val alreadyPaidIdsPerContract = alreadyPaidChargesIds[contractId] ?: emptySet()
        charges.map { charge ->
            if (alreadyPaidIdsPerContract.contains(charge.id)) {
                charge.copy(paymentStatus = PaymentStatus.SucceedConfirmed)
            } else {
                charge
            }
        }
    }

/**
 * On each dismiss event, the latest refreshed maps are taken and every charge of the selected
 * contract is reset to ToPay, whatever its previous status.
 */
@SuppressWarnings("LongParameterList")
fun dismissFailedPayments(
    dismissPaymentRequestS: Observable<*>,
    outstandingChargesRefreshedS: Observable<Map<Long, List<ContractCharge>>>,
    upcomingChargesRefreshedS: Observable<Map<Long, List<ContractCharge>>>,
    selectedContractIdS: Observable<Long>
): Pair<Observable<Map<Long, List<ContractCharge>>>, Observable<Map<Long, List<ContractCharge>>>> {
    val outstandingChargesDismissedS =
        dismissPaymentRequestS.mapToLatestFrom(outstandingChargesRefreshedS)
            .withLatestFrom(selectedContractIdS) { charges, contractId -> updateStatusesToToPay(charges, contractId) }

    val upcomingChargesDismissedS = dismissPaymentRequestS.mapToLatestFrom(upcomingChargesRefreshedS)
        .withLatestFrom(selectedContractIdS) { charges, contractId -> updateStatusesToToPay(charges, contractId) }

    return outstandingChargesDismissedS to upcomingChargesDismissedS
}

/**
 * All charges of the matching contract get ToPay; other contracts pass through as they are.
 */
private fun updateStatusesToToPay(
    charges: Map<Long, List<ContractCharge>>,
    contractIdWithRetrySelected: Long
) =
    charges.mapValues { (contractId, charges) ->
        if (contractId == contractIdWithRetrySelected) {
            charges.updateStatus(PaymentStatus.ToPay)
        } else {
            charges
        }
    }

/**
 * Each trigger fans out to one status request per stored link, ordered by contract id: links for
 * contracts 3 and 1 are requested for 1, then 3. flatMapSingle runs them concurrently, so results
 * can arrive in any order. Links are skipped while no token is present. Errors become Failure
 * values, so the stream keeps running.
 */
@SuppressWarnings("LongParameterList")
private fun refreshPaymentStatus(
    triggerS: Observable<Unit>,
    tokenS: Observable<Optional<String>>,
    paymentLinkSuccessesS: Observable<Map<Long, ApiResult.Success<ContractPaymentLink>>>,
    apiGetPaymentStatus: (String, String) -> Single<PaymentStatus>
): Observable<ApiResult<ContractPaymentStatus>> =
    triggerS
        .mapToLatestFrom(paymentLinkSuccessesS)
        .map { it.entries }
        .map { it.map { entry -> entry.value }.sortedBy { paymentLink -> paymentLink.data.contractId } }
        .flatMapIterable { it }
        .pairWithLatestFrom(tokenS)
        .filter { it.second.isNotNull() }
        .flatMapSingle { (paymentLink, token) ->
            apiGetPaymentStatus(token.value!!, paymentLink.data.paymentId)
                .map<ApiResult<ContractPaymentStatus>> {
                    ApiResult.Success(
                        ContractPaymentStatus(paymentLink.data.paymentId, it, paymentLink.data.contractId)
                    )
                }
                .onErrorReturn { ApiResult.Failure(it) }
        }

/**
 * Builds request params from the charge ids, the club id and a fixed callback URL. These are
 * paired with the token and contract id current at request time, and the contract id is stored in
 * the resulting link. switchMapSingle drops a pending request when a new one arrives.
 */
private fun generatePaymentLink(
    chargesToPayIdsS: Observable<List<Long>>,
    selectedAccountS: Observable<Long>,
    tokenS: Observable<Optional<String>>,
    contractSubPageIdS: Observable<Long>,
    apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
    scheduler: Scheduler
): Observable<ApiResult<ContractPaymentLink>> =
    chargesToPayIdsS
        .withLatestFrom(selectedAccountS) { chargesIds, clubId ->
            GenerateContractPaymentLinkParams(
                clubId = clubId,
                callbackUrl = "https://api.example/contract/payment/return",
                contractChargesIds = chargesIds
            )
        }
        .withLatestFrom(tokenS, contractSubPageIdS) { generatePaymentLinkParams, token, contractId ->
            Triple(generatePaymentLinkParams, token, contractId)
        }
        .switchMapSingle { (params, token, contractId) ->
            if (token.isNull()) {
                // Without a token, no API call is made; after one second a Failure with the
                // translated not-logged-in message is emitted.
                Single.timer(1, TimeUnit.SECONDS, scheduler)
                    .map<ApiResult<ContractPaymentLink>> {
                        ApiResult.Failure(DI.translate(R.string.android_error_not_logged))
                    }
                    .observeOn(scheduler)
            } else {
                // The link keeps the requested charge ids, which later retries, in-progress
                // marking and status refresh rely on. API errors become Failure values.
                apiGeneratePaymentLink(token.value!!, params.toApiParams())
                    .map<ApiResult<ContractPaymentLink>> {
                        ApiResult.Success(
                            ContractPaymentLink(it.url, it.paymentId, params.contractChargesIds, contractId)
                        )
                    }
                    .onErrorReturn { ApiResult.Failure(it) }
            }
        }

/**
 * Copies the three fields into the API params type.
 */
private fun GenerateContractPaymentLinkParams.toApiParams() =
    GeneratePaymentLinkParams(clubId, callbackUrl, contractChargesIds)

/**
 * A null date is never before anything, so isNotBefore returns true for null. A dateless charge
 * would therefore fail the overdue test and pass the lower bound of the upcoming test.
 */
private fun LocalDate?.isNotBefore(other: LocalDate) = isBefore(other).not()

private fun LocalDate?.isBefore(other: LocalDate) = this != null && this.isBefore(other)

/**
 * Compares each list with the previous one, starting from an empty list. It keeps charges whose
 * amount is now zero but was above zero before; for example, 12.50 then 0 is included. A charge
 * absent from the previous list counts as "0" and is left out. Amounts must parse as BigDecimal,
 * or the constructor throws NumberFormatException.
 */
fun Observable<List<DbContractCharge>>.recentlyPaid(): Observable<List<DbContractCharge>> =
    pairWithPrevious(listOf())
        .map { (old, new) ->
            new.filter { BigDecimal(it.toPayValue).isZero() }
                .filter { BigDecimal(old.getById(it.id)?.toPayValue ?: "0") > BigDecimal.ZERO }
        }

/**
 * Returns the first charge with that id, or null when none matches.
 */
fun List<DbContractCharge>.getById(id: Long) = find { it.id == id }

/**
 * The first non-blank currency is applied to every charge, and the currency is null when none is
 * found. For example, currencies "", "EUR", "EUR" give "EUR" for all three, including the blank
 * one.
 */
fun List<DbContractCharge>.toContractCharges(): List<ContractCharge> =
    firstOrNull { it.toPayCurrency.isNotBlank() }
        ?.let { charge -> charge.toPayCurrency }
        .let { currency -> map { dbCharge -> dbCharge.toContractCharge(currency) } }

private fun List<ContractCharge>.updateStatus(status: PaymentStatus) = map { it.copy(paymentStatus = status) }

/**
 * Status comes from the amount: zero gives NothingToPay, anything else ToPay. A null due date
 * stays null.
 */
private fun DbContractCharge.toContractCharge(currencyReference: String?): ContractCharge {
    val toPayValue = BigDecimal(toPayValue)
    val status = if (toPayValue.isZero()) PaymentStatus.NothingToPay else PaymentStatus.ToPay
    return ContractCharge(id, contractId, toPayValue, dueDate?.let { toLocalDate(it) }, status, currencyReference)
}
