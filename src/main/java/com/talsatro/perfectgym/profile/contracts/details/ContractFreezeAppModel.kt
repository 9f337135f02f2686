/*
 * Models contract freezing as reactive streams: user events trigger a freeze-link request built
 * from the latest contract id and token, and the results drive an availability flag, a busy flag
 * and a command to open a browser. Two pipelines share one request helper: the check pipeline
 * turns each result into a Boolean, while the freeze pipeline opens the returned link only when it
 * is a valid URL. Each trigger raises its own progress flag until a result arrives, and the two
 * flags are OR-ed into one busy state.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GenerateContractFreezeLinkFailure
import com.talsatro.perfectgym.appresult.GenerateContractFreezeLinkResult
import com.talsatro.perfectgym.appresult.GenerateContractFreezeLinkSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.ContractFreezeAppOutput
import com.talsatro.perfectgym.data.ContractFreezeLinkResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.isValidUrl
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The check and the freeze pipelines each make their own call to apiContractFreezeLink, so a check
 * does not open a browser and a freeze does not update the availability flag.
 */
fun contractFreezeAppModel(
    eventS: Observable<AppEvent.User.Account.Contract>,
    tokenS: Observable<Optional<String>>,
    contractIdS: Observable<Optional<Long>>,
    apiContractFreezeLink: (String, Long, String) -> Single<ContractFreezeLinkResponse>,
    scheduler: Scheduler = Schedulers.io()
): ContractFreezeAppModelOutput {

    val checkContractFreezeTrigger = eventS.ofType<AppEvent.User.Account.Contract.CheckContractFreezeAvailable>()
        .map { Unit }
        .shareEventsForever()
    val checkContractFreezeValidLinkSuccessS =
        checkContractFreezeAvailable(
            triggerS = checkContractFreezeTrigger,
            tokenS = tokenS,
            contractIdS = contractIdS,
            apiContractFreezeLink = apiContractFreezeLink,
            scheduler = scheduler
        )
            .shareStatesForever()

    // Goes true on each check trigger and false on each result. Because generateFreezeLink uses
    // switchMapSingle, two quick triggers give true, true and then a single false, since the first
    // request is dropped.
    val isCheckingContractFreezeAvailableS =
        Observable.merge(
            checkContractFreezeTrigger.map { true },
            checkContractFreezeValidLinkSuccessS.map { false }
        )
            .startWith(false)
            .shareStatesForever()

    val generateContractFreezeLinkTrigger = eventS.ofType<AppEvent.User.Account.Contract.FreezeContract>()
        .map { Unit }
        .shareEventsForever()
    val generateContractFreezeLinkResultS =
        generateFreezeLink(
            triggerS = generateContractFreezeLinkTrigger,
            tokenS = tokenS,
            contractIdS = contractIdS,
            apiContractFreezeLink = apiContractFreezeLink,
            scheduler = scheduler
        )
            .shareStatesForever()

    val isGeneratingContractFreezeLinkS =
        Observable.merge(
            generateContractFreezeLinkTrigger.map { true },
            generateContractFreezeLinkResultS.map { false }
        )
            .startWith(false)
            .shareStatesForever()

    // An invalid or empty link in a success result is dropped silently, so no browser command is
    // emitted and only the busy flag falls back to false.
    val openNewBrowserWebPageS =
        generateContractFreezeLinkResultS
            .ofType<GenerateContractFreezeLinkSuccess>()
            .filter { it.link.isValidUrl() }
            .map<AppCommand> { OpenBrowser(it.link) }
            .shareEventsForever()

    // Example: a check starts (true, false gives true), a freeze starts (true, true gives true),
    // and the check returns (false, true stays true). The flag goes false only when both are idle.
    val isCheckingOrGeneratingFreezeLinkS =
        Observables.combineLatest(isCheckingContractFreezeAvailableS, isGeneratingContractFreezeLinkS) { isChecking, isGenerating -> isChecking || isGenerating }
            .startWith(false)
            .shareStatesForever()

    return ContractFreezeAppModelOutput(
        output = ContractFreezeAppOutput(
            contractFreezeAvailableS = checkContractFreezeValidLinkSuccessS,
            isCheckingOrGeneratingContractFreezeLinkS = isCheckingOrGeneratingFreezeLinkS
        ),
        outputEventS = openNewBrowserWebPageS
    )
}

private fun checkContractFreezeAvailable(
    triggerS: Observable<Unit>,
    tokenS: Observable<Optional<String>>,
    contractIdS: Observable<Optional<Long>>,
    apiContractFreezeLink: (String, Long, String) -> Single<ContractFreezeLinkResponse>,
    scheduler: Scheduler
): Observable<Boolean> {
    val apiContractFreezeLinkResultS = generateFreezeLink(triggerS, tokenS, contractIdS, apiContractFreezeLink, scheduler).shareStatesForever()
    // A success still maps to false when its link fails isValidUrl, so availability means a usable
    // link, not just a successful call.
    val validFreezeLinkS = apiContractFreezeLinkResultS.ofType<GenerateContractFreezeLinkSuccess>().map { it.link.isValidUrl() }.shareStatesForever()
    val invalidFreezeLinkS = apiContractFreezeLinkResultS.ofType<GenerateContractFreezeLinkFailure>().shareStatesForever()
    // Every result from generateFreezeLink is either a success or a failure, so each trigger that
    // is not superseded yields exactly one Boolean.
    return Observable.merge(validFreezeLinkS, invalidFreezeLinkS.map { false })
}

/**
 * switchMapSingle drops a pending request when a newer trigger arrives, so only the latest trigger
 * produces a result.
 */
private fun generateFreezeLink(
    triggerS: Observable<Unit>,
    tokenS: Observable<Optional<String>>,
    contractIdS: Observable<Optional<Long>>,
    apiContractFreezeLink: (String, Long, String) -> Single<ContractFreezeLinkResponse>,
    scheduler: Scheduler
): Observable<GenerateContractFreezeLinkResult> =
    triggerS
        .mapToLatestFrom(contractIdS.pairWithLatestFrom(tokenS))
        .switchMapSingle { (contractId, token) ->
            when {
                // Without a token, report a "not logged in" failure after a short delay
                token.isNull() -> Single.timer(1, TimeUnit.SECONDS, scheduler).map { GenerateContractFreezeLinkFailure(DI.translate(R.string.android_error_not_logged)) }.observeOn(scheduler)
                // This failure is emitted at once, unlike the delayed missing-token case. API
                // errors below become failure results through onErrorReturn, so an error never
                // ends the shared stream and later triggers keep working.
                contractId.isNull() -> Single.just(GenerateContractFreezeLinkFailure("Null contractId"))
                else -> apiContractFreezeLink(token.value!!, contractId.value!!, "pgg://freeze.contract")
                    .map<GenerateContractFreezeLinkResult> { GenerateContractFreezeLinkSuccess(it.url) }
                    .onErrorReturn(::GenerateContractFreezeLinkFailure)
            }
        }
