/*
 * Turns contract account events into freeze-availability, loading state and browser-opening
 * commands. An availability check and a freeze request both go through generateFreezeLink. It
 * pairs each trigger with the contract id and token and calls the freeze-link API, wrapping the
 * outcome as an ApiResult. A check reduces that result to a Boolean. A freeze request that yields
 * a valid URL becomes an OpenBrowser command. Each kind of request has its own busy flag, and the
 * two flags are OR-ed into one loading state.
 */
package com.talsatro.perfectgym.appmodel.contracts

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.ContractFreezeAppOutput
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.util.Optional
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

import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
fun contractFreezeAppModel(
    eventS: Observable<AppEvent.User.Account.Contract>,
    tokenS: Observable<Optional<String>>,
    contractIdS: Observable<Optional<Long>>,
    apiContractFreezeLink: (String, Long, String) -> Single<ContractFreezeLink>,
    scheduler: Scheduler
): ContractFreezeAppModelOutput {
    val checkContractFreezeAvailableS = eventS.ofType<AppEvent.User.Account.Contract.CheckContractFreezeAvailable>()
        .map { Unit }
        .shareEventsForever()
    // A check emits true only when the API succeeds with a valid URL, and false otherwise.
    val isContractFreezeAvailableS =
        checkContractFreezeAvailable(checkContractFreezeAvailableS, tokenS, contractIdS, apiContractFreezeLink, scheduler)
            .shareStatesForever()
    // Goes true on each check trigger and false when its result arrives; startWith(false) gives it
    // a value before any event.
    val isCheckingContractFreezeAvailableS = Observable.merge(
        checkContractFreezeAvailableS.map { true },
        isContractFreezeAvailableS.map { false }
    ).startWith(false).shareStatesForever()

    val freezeContractS = eventS.ofType<AppEvent.User.Account.Contract.FreezeContract>()
        .map { Unit }
        .shareEventsForever()
    // Each freeze request issues its own API call, separate from the availability check.
    val freezeLinkResultS = generateFreezeLink(freezeContractS, tokenS, contractIdS, apiContractFreezeLink, scheduler)
        .shareStatesForever()
    val isGeneratingFreezeLinkS = Observable.merge(
        freezeContractS.map { true },
        freezeLinkResultS.map { false }
    ).startWith(false).shareStatesForever()

    // Only a successful result with a valid URL becomes a command; failures and invalid URLs emit
    // nothing here but still clear the busy flag.
    val commandS = freezeLinkResultS
        .ofType<ApiResult.Success<String>>()
        .filter { it.data.isValidUrl() }
        .map { OpenBrowser(url = it.data) as AppCommand }
        .shareEventsForever()

    // combineLatest waits for both inputs, which both start with false, so loading is false until
    // a request runs; for example, check busy true and freeze busy false gives true.
    val isLoadingS =
        Observables.combineLatest(
            isCheckingContractFreezeAvailableS,
            isGeneratingFreezeLinkS
        ) { isCheckingContractFreezeAvailable, isGeneratingFreezeLink -> isCheckingContractFreezeAvailable || isGeneratingFreezeLink }
            .startWith(false)
            .shareStatesForever()

    return ContractFreezeAppModelOutput(
        appOutput = ContractFreezeAppOutput(
            isContractFreezeAvailableS = isContractFreezeAvailableS,
            isLoadingS = isLoadingS
        ),
        commandS = commandS
    )
}

private fun checkContractFreezeAvailable(
    triggerS: Observable<Unit>,
    tokenS: Observable<Optional<String>>,
    contractIdS: Observable<Optional<Long>>,
    apiContractFreezeLink: (String, Long, String) -> Single<ContractFreezeLink>,
    scheduler: Scheduler
): Observable<Boolean> {
    // The availability check calls the same link endpoint as a freeze request and judges only the
    // outcome.
    val freezeLinkResultS = generateFreezeLink(triggerS, tokenS, contractIdS, apiContractFreezeLink, scheduler).shareStatesForever()

    val freezeContractAvailableS = freezeLinkResultS
        .ofType<ApiResult.Success<String>>()
        .map { it.data.isValidUrl() }
        .shareStatesForever()

    val freezeContractNotAvailableS = freezeLinkResultS
        .ofType<ApiResult.Failure<*>>()
        .shareStatesForever()

    // A success with an invalid URL maps to false, as every failure does, so only a valid link
    // counts as available.
    return Observable.merge(freezeContractAvailableS, freezeContractNotAvailableS.map { false })
}

/**
 * switchMapSingle drops the result of a request still running when a new trigger comes.
 * onErrorReturn turns an API error into a Failure, so the stream keeps running after errors.
 */
private fun generateFreezeLink(
    triggerS: Observable<Unit>,
    tokenS: Observable<Optional<String>>,
    contractIdS: Observable<Optional<Long>>,
    apiContractFreezeLink: (String, Long, String) -> Single<ContractFreezeLink>,
    scheduler: Scheduler
): Observable<ApiResult<String>> = triggerS.mapToLatestFrom(
    contractIdS.pairWithLatestFrom(tokenS)
).switchMapSingle { (optionalContractId, optionalToken) ->
    when {
        // A missing token fails with the translated not-logged message after a one-second timer on
        // the given scheduler.
        optionalToken.isNull() -> Single.timer(1, TimeUnit.SECONDS, scheduler).map { ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged)) as ApiResult<String> }.observeOn(scheduler)
        // A missing contract id fails at once with a fixed message and makes no API call.
        optionalContractId.isNull() -> Single.just(ApiResult.Failure<String>("Null contractId"))
        else -> apiContractFreezeLink(
            optionalToken.value!!,
            optionalContractId.value!!,
            "https://api.gym.example/contract/freeze/app"
        ).map<ApiResult<String>> { ApiResult.Success(it.url) }.onErrorReturn { ApiResult.Failure(it) }
    }
}
