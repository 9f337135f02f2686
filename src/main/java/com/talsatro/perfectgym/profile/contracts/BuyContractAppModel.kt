/*
 * Turns contract events and the current login token into UI state and app commands for buying a
 * contract. Both the availability check and the buy action call the same link-generating API
 * through generateBuyContractLink, which turns each trigger into one success or failure result. A
 * check succeeds only if the returned link is a valid URL, while a buy that succeeds opens that
 * link in a browser. Failures from the buy path become notify commands. State streams start at
 * false, so subscribers have a value before any event arrives.
 */
package com.talsatro.perfectgym.profile.contracts

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.GenerateCreateContractLinkFailure
import com.talsatro.perfectgym.appresult.GenerateCreateContractLinkResult
import com.talsatro.perfectgym.appresult.GenerateCreateContractLinkSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.BuyContractAppOutput
import com.talsatro.perfectgym.data.CreateContractLinkResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.isValidUrl
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Returns two parts: the availability and in-progress state for the UI, and the commands to run
 * for each buy outcome.
 */
fun buyContractAppModel(
        eventS: Observable<AppEvent.User.Account.Contract>,
        tokenS: Observable<Optional<String>>,
        apiGenerateCreateContractLink: (String, GenerateCreateContractLinkParams) -> Single<CreateContractLinkResponse>,
        scheduler: Scheduler = Schedulers.io()
): BuyContractAppModelOutput {
    // Only the check event starts a check; its payload is dropped, so each event is a plain Unit
    // trigger.
    val checkContractPurchaseAvailableTriggerS = eventS.ofType<AppEvent.User.Account.Contract.CheckContractPurchaseAvailable>()
            .map { Unit }
    // startWith(false) reports "not available" until the first check result arrives.
    val checkContractPurchaseAvailableS = checkContractPurchaseAvailable(
            checkContractPurchaseAvailableTriggerS.shareEventsForever(),
            tokenS,
            apiGenerateCreateContractLink,
            scheduler)
            .startWith(false)
    val contractPurchaseAvailableStateS = checkContractPurchaseAvailableS.shareStatesForever()
    val buyContractTriggerS = eventS.ofType<AppEvent.User.Account.Contract.BuyContract>()
            .map { Unit }
    val buyContractEventS = buyContractTriggerS.shareEventsForever()
    // Shared so that the in-progress flag, the link stream and the failure stream all see the same
    // results from one API call per trigger.
    val buyContractLinkResultS = generateBuyContractLink(
            buyContractEventS,
            tokenS,
            apiGenerateCreateContractLink,
            scheduler
    ).shareStatesForever()
    // A link that is not a valid URL becomes an empty Optional. filterNotNull later drops it, so
    // it opens no browser and sends no notify command.
    val buyContractLinkS = buyContractLinkResultS
            .ofType<GenerateCreateContractLinkSuccess>()
            .shareStatesForever()
            .map { it.link.takeIf { it.isValidUrl() }.optional }
    val buyContractLinkEventS = buyContractLinkS.shareEventsForever()
    // Goes true on each buy trigger and false on any result, success or failure. If two taps come
    // quickly, switchMapSingle drops the first request, and the single result still clears the
    // flag.
    val isGeneratingBuyContractLinkS = Observable.merge(
            buyContractEventS.map { true },
            buyContractLinkResultS.map { false }
    ).startWith(false)
    val isGeneratingBuyContractLinkStateS = isGeneratingBuyContractLinkS.shareStatesForever()
    val buyContractLinkPresentS = buyContractLinkEventS.filterNotNull()
    // Only failures reach the notify path; successes are handled by the link stream above.
    val buyContractFailureS = buyContractLinkResultS.ofType<Failure>()
    val appCommandS = composeAppCommandS(
            buyContractLinkPresentS,
            buyContractFailureS
    )

    val output = BuyContractAppOutput(
            contractPurchaseAvailableStateS,
            isGeneratingBuyContractLinkStateS
    )
    return BuyContractAppModelOutput(output, appCommandS)
}

/**
 * Makes the same API call as a real purchase and reads the outcome as a Boolean. For example, a
 * success with an invalid link gives false, just as a failure does.
 */
private fun checkContractPurchaseAvailable(
        triggerS: Observable<Unit>,
        tokenS: Observable<Optional<String>>,
        apiGenerateCreateContractLink: (String, GenerateCreateContractLinkParams) -> Single<CreateContractLinkResponse>,
        scheduler: Scheduler = Schedulers.io()
): Observable<Boolean> {
    val contractPurchaseAvailabilityS = generateBuyContractLink(
            triggerS,
            tokenS,
            apiGenerateCreateContractLink,
            scheduler
    )
            .shareStatesForever()
    val contractPurchaseAvailableS = contractPurchaseAvailabilityS
            .ofType<GenerateCreateContractLinkSuccess>()
            .map { it.link.isValidUrl() }
            .shareStatesForever()
    val contractPurchaseNotAvailableS = contractPurchaseAvailabilityS
            .ofType<GenerateCreateContractLinkFailure>()
            .shareStatesForever()
            .map { false }
    return Observable.merge(contractPurchaseAvailableS, contractPurchaseNotAvailableS)
}

/**
 * switchMapSingle drops a pending request when a new trigger arrives, so only the latest trigger
 * produces a result.
 */
private fun generateBuyContractLink(
        triggerS: Observable<Unit>,
        tokenS: Observable<Optional<String>>,
        apiGenerateCreateContractLink: (String, GenerateCreateContractLinkParams) -> Single<CreateContractLinkResponse>,
        scheduler: Scheduler = Schedulers.io()
): Observable<GenerateCreateContractLinkResult> = triggerS
        .mapToLatestFrom(tokenS)
        .switchMapSingle { token ->
            if (token.isNull()) {
                // Without a token, report a "not logged in" failure after a short delay
                Single.timer(1, TimeUnit.SECONDS, scheduler)
                        .map<GenerateCreateContractLinkResult> {
                            // Without a token, no request is made; the failure carries the
                            // translated "not logged in" text.
                            GenerateCreateContractLinkFailure(DI.translate(R.string.android_error_not_logged))
                        }
            } else {
                // onErrorReturn turns a request error into a failure result. Without it, one error
                // would end the outer stream, and later triggers would get no result.
                apiGenerateCreateContractLink(token.value!!, GenerateCreateContractLinkParams("pgg://buy-contract.finished"))
                        .map<GenerateCreateContractLinkResult> { GenerateCreateContractLinkSuccess(it.url) }
                        .onErrorReturn { GenerateCreateContractLinkFailure(it) }
            }
        }

/**
 * Each valid link becomes an OpenBrowser command and each failure a notify command; both share one
 * output stream.
 */
private fun composeAppCommandS(
        urlS: Observable<String>,
        failureS: Observable<Failure>
): Observable<AppCommand> = Observable.merge(
        urlS.map { OpenBrowser(it) },
        failureS.mapToNotifyAppCommandS()
)
