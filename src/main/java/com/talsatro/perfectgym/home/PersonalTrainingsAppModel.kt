/*
 * Turns book-personal-training user events into a link request, then into app commands and a busy
 * flag. Each trigger is paired with a token value. With a token the API is called. Without one, a
 * not-logged-in failure arrives after one second. A success becomes an OpenBrowser command and a
 * failure becomes notify commands. Any command clears the busy flag that a trigger set.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GeneratePersonalTrainingLinkFailure
import com.talsatro.perfectgym.appresult.GeneratePersonalTrainingLinkResult
import com.talsatro.perfectgym.appresult.GeneratePersonalTrainingLinkSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.PersonalTrainingAppOutput
import com.talsatro.perfectgym.data.PersonalTrainingLinkResponse
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePersonalTrainingLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

fun personalTrainingsAppModel(
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    apiGeneratePersonalTrainingLink: (String, GeneratePersonalTrainingLinkParams) -> Single<PersonalTrainingLinkResponse>,
    scheduler: Scheduler = Schedulers.io()
): PersonalTrainingAppModelOutput {
    // Each BookPersonalTraining event becomes a Unit trigger, and this one stream feeds both the
    // request and the busy flag.
    val generateLinkTriggerS = eventS.ofType(AppEvent.User.Classes.BookPersonalTraining::class.java).map { Unit }.shareEventsForever()
    // The result stream is read twice in composeAppCommandS, once for each result type.
    val commandS = composeAppCommandS(generatePersonalTrainingsLink(generateLinkTriggerS, tokenS, apiGeneratePersonalTrainingLink, scheduler).shareEventsForever())
    // Busy starts false, turns true on each trigger and false on each command. A trigger followed
    // by its OpenBrowser command therefore reads false, true, false.
    val isBusyS = Observable.merge(generateLinkTriggerS.map { true }, commandS.map { false }).startWith(false)
    val stateS = isBusyS.shareStatesForever()
    return PersonalTrainingAppModelOutput(PersonalTrainingAppOutput(stateS), commandS)
}

/**
 * A success opens its link in the browser and a failure goes to mapToNotifyAppCommandS; any other
 * result subtype yields no command.
 */
private fun composeAppCommandS(generateLinkResultS: Observable<GeneratePersonalTrainingLinkResult>): Observable<AppCommand> =
    Observable.merge(
        generateLinkResultS.ofType(GeneratePersonalTrainingLinkSuccess::class.java).map { OpenBrowser(it.link) },
        generateLinkResultS.ofType(GeneratePersonalTrainingLinkFailure::class.java).mapToNotifyAppCommandS()
    )

/**
 * switchMapSingle drops a pending request when a new trigger arrives, so only the latest trigger's
 * result is emitted.
 */
fun generatePersonalTrainingsLink(triggerS: Observable<Unit>, userTokenS: Observable<Optional<String>>, apiGeneratePersonalTrainingLink: (String, GeneratePersonalTrainingLinkParams) -> Single<PersonalTrainingLinkResponse>, scheduler: Scheduler = Schedulers.io()): Observable<GeneratePersonalTrainingLinkResult> =
    triggerS.mapToLatestFrom(userTokenS).switchMapSingle {
        if (it.isNull()) {
            // No user token: report "not logged in" after a short delay
            Single.timer(1, TimeUnit.SECONDS, scheduler).map { GeneratePersonalTrainingLinkFailure(DI.translate(R.string.android_error_not_logged)) }
        } else {
            // API errors become a failure result instead of ending the stream, so later triggers
            // still get through; the return link passed is fixed.
            apiGeneratePersonalTrainingLink(it.value!!, GeneratePersonalTrainingLinkParams("pgg://personal-training.finished")).map<GeneratePersonalTrainingLinkResult> { GeneratePersonalTrainingLinkSuccess(it.url) }.onErrorReturn { GeneratePersonalTrainingLinkFailure(it) }
        }
    }
