/*
 * Builds the referrals feature's state streams and command stream from user events, a token
 * stream, database changes and a referral-generation API. referralsAppModel routes screen choices
 * and db changes into loadReferralsDetails, and generate requests into generateReferral. It
 * derives UI state from those results and from prize selections. Both result streams also feed
 * referralsAppCommand, so every load or generation outcome can drive both state and commands.
 * Failures become notification commands, and a successful generation becomes a Share command.
 */
package com.talsatro.perfectgym.profile.referrals

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.GenerateReferralFailure
import com.talsatro.perfectgym.appresult.GenerateReferralResult
import com.talsatro.perfectgym.appresult.GenerateReferralSuccess
import com.talsatro.perfectgym.appresult.LoadReferralsDetailsFailure
import com.talsatro.perfectgym.appresult.LoadReferralsDetailsResult
import com.talsatro.perfectgym.appresult.LoadReferralsDetailsSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.data.ReferralsAppOutput
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.Share
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType

/**
 * The scheduler is used only by the not-logged-in branch in generateReferral. The API and db loads
 * run on whatever threads their own streams use.
 */
fun referralsAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    remoteAccountIdS: Observable<Optional<Long>>,
    dbChangeS: Observable<Unit>,
    dbLoadReferralsDetailsS: () -> Observable<DbLoadResult<ReferralsDetails>>,
    apiGenerateReferral: (String) -> Single<GenerateReferralResponse>,
    scheduler: Scheduler
): ReferralsAppModelOutput {
    val referralsEventS = eventS.ofType<AppEvent.User.Referrals>()

    // Only choosing the REFERRALS screen triggers a load. Choices of other screens are dropped
    // here.
    val chooseReferralsScreenS = eventS.ofType<AppEvent.User.ChooseScreen>()
        .filter { it.screen == Screen.REFERRALS }
        .map { Unit }

    val referralsDetailsResultS = loadReferralsDetails(chooseReferralsScreenS, dbChangeS, dbLoadReferralsDetailsS)
        .shareEventsForever()

    // Seeded with empty details so subscribers have a value before the first successful load.
    // Failure and Empty results emit nothing here, so the last loaded details stay in place.
    val referralsDetailsS = referralsDetailsResultS.ofType<LoadReferralsDetailsSuccess>()
        .map { it.referralsDetails }
        .startWith(ReferralsDetails(emptyList(), emptyList()))
        .logAny("referrals.referralsDetailsS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Each Generate event is one request. It feeds both the API call and the in-progress flag
    // below.
    val generateReferralRequestS = referralsEventS.ofType<AppEvent.User.Referrals.Generate>()

    val generateReferralResultS = generateReferral(generateReferralRequestS, tokenS, apiGenerateReferral, scheduler)
        .shareEventsForever()

    // In progress from a request until its result arrives
    val generateReferralInProgressS = Observable.merge(
        generateReferralRequestS
            .map { true },
        generateReferralResultS
            .map { false }
    ).startWith(false)
        .distinctUntilChanged()
        .logAny("referrals.generateReferralInProgressS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Starts as null, meaning no prize is chosen. Each choice event replaces the previous id, and
    // nothing here clears it back to null.
    val selectedReferralPrizeIdS = referralsEventS.ofType<AppEvent.User.Referrals.ChooseReferralPrizeDetails>()
        .map { it.id }
        .startWithNull()
        .logAny("referrals.selectedReferralPrizeIdS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Refreshes of the referrals drive the fetch; only successful fetches are emitted,
    // as Unit signals.
    val referralsHistoryStreamS = eventS.ofType<AppEvent.User.Refresh>()
        .filter { it.type is DataType.Referrals }
        .cast<AppEvent.User.Refresh>()
        .map { Unit }
        .shareEventsForever()
        .let { dataRepo.fetchReferrals(tokenS, remoteAccountIdS, it).streamS }
        .ofType<FetchDataResult.Success<Unit>>()
        .map { Unit }

    return ReferralsAppModelOutput(
        output = ReferralsAppOutput(
            referralsDetailsS = referralsDetailsS,
            referralPrizeIdS = selectedReferralPrizeIdS,
            generateReferralInProgressS = generateReferralInProgressS,
            referralsHistoryStreamS = referralsHistoryStreamS
        ),
        command = referralsAppCommand(
            referralsDetailsResultS = referralsDetailsResultS,
            generateReferralResultS = generateReferralResultS
        )
    )
}

/**
 * Failures from both flows share one notification mapping. Only successful generations produce a
 * Share command.
 */
fun referralsAppCommand(
    referralsDetailsResultS: Observable<LoadReferralsDetailsResult>,
    generateReferralResultS: Observable<GenerateReferralResult>
): Observable<AppCommand> {
    // Share text example: defaultMessage "Join me" with referralUrl "u" gives "Join me\nu". With a
    // null defaultMessage the text is just "u".
    return Observable.merge(
        Observable.merge(
            referralsDetailsResultS.ofType<LoadReferralsDetailsFailure>(),
            generateReferralResultS.ofType<GenerateReferralFailure>()
        ).mapToNotifyAppCommandS(),

        generateReferralResultS.ofType<GenerateReferralSuccess>()
            .map { Share(it.defaultMessage?.let { message -> "$message\n${it.referralUrl}" } ?: it.referralUrl) }
    )
}

fun loadReferralsDetails(
    chooseReferralsS: Observable<Unit>,
    dbChangeS: Observable<Unit>,
    dbLoadReferralsDetails: () -> Observable<DbLoadResult<ReferralsDetails>>
): Observable<LoadReferralsDetailsResult> {
    // Entering the referrals screen or any db change reloads details; switchMap discards an
    // in-flight load superseded by a newer trigger.
    return Observable.merge(chooseReferralsS, dbChangeS)
        .switchMap {
            // Each trigger invokes the loader again, so every reload gets a fresh db stream.
            dbLoadReferralsDetails()
                .flatMap<LoadReferralsDetailsResult> {
                    // Empty maps to no emission at all. A missing row therefore gives neither a
                    // success nor an error notification.
                    when (it) {
                        is DbLoadResult.Success -> Observable.just(LoadReferralsDetailsSuccess(it.data))
                        is DbLoadResult.Failure -> Observable.just(LoadReferralsDetailsFailure(it.message, it.throwable))
                        is DbLoadResult.Empty -> Observable.empty()
                    }
                }
        }
}

/**
 * switchMapSingle drops the result of an in-flight API call once a newer request arrives, so only
 * the newest request yields a result.
 */
fun generateReferral(
    requestS: Observable<AppEvent.User.Referrals.Generate>,
    tokenS: Observable<Optional<String>>,
    apiGenerateReferral: (String) -> Single<GenerateReferralResponse>,
    scheduler: Scheduler
): Observable<GenerateReferralResult> {
    // A request whose token value is null fails with the translated not-logged-in message and
    // makes no API call. onErrorReturn turns API errors into failures carrying the message,
    // throwable and code. Without it, one error would terminate the whole request stream.
    return requestS.mapToLatestFrom(tokenS)
        .switchMapSingle { token ->
            if (token.value != null) apiGenerateReferral(token.value)
                .map { GenerateReferralSuccess(it.url, it.defaultMessage) as GenerateReferralResult }
                .onErrorReturn { error -> GenerateReferralFailure(error.message, error, error.code) }
            else Single.just(GenerateReferralFailure(DI.translate(R.string.android_error_not_logged)) as GenerateReferralResult).observeOn(scheduler)
        }
}
