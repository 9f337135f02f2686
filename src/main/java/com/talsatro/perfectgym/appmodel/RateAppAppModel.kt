/*
 * Turns app events, the clock and stored rate-app prompt settings into app commands: a RateApp
 * request when a rating trigger fires, or a Notify when loading or saving settings fails. The
 * settings load result is split three ways. Empty creates first-time settings from the install
 * time, Success drives the triggers, and Failure feeds notifications. Finished bookings and
 * first-time settings both go to the save callback.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.DbRateAppPromptSettings
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.RateApp
import com.talsatro.perfectgym.data.RateAppTrigger
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.math.max

fun rateAppAppModel(
    eventS: Observable<AppEvent>,
    currentTimeS: Observable<Instant>,
    appInstallTimeS: Observable<Instant>,
    rateAppPromptSettingsS: Observable<DbLoadResult<DbRateAppPromptSettings>>,
    dbSaveRateAppPromptSettings: (DbRateAppPromptSettings) -> Completable,
    scheduler: Scheduler = Schedulers.io()
): RateAppAppModelOutput {

    // ofType narrows by subclass, so each stream sees only its own kind of load result and the
    // three never overlap.
    val emptyDbRateAppSettings = rateAppPromptSettingsS.ofType<DbLoadResult.Empty>().shareStatesForever()
    val readRateAppPromptSettings = rateAppPromptSettingsS.ofType<DbLoadResult.Success<DbRateAppPromptSettings>>().map { it.data }.shareStatesForever()
    val readRateAppPromptSettingsFailure = rateAppPromptSettingsS.ofType<DbLoadResult.Failure>().shareStatesForever()

    // The settings are built from the latest install time when an Empty result arrives, so
    // appInstallTimeS must have emitted at least once before then or that Empty is dropped.
    val initialRateAppPromptSettings = emptyDbRateAppSettings
        .mapToLatestFrom(appInstallTimeS)
        .map { appInstallTime -> createInitialSettings(appInstallTime) }
        .shareStatesForever()

    // combineLatest re-checks on every clock tick or settings change. throttleFirst lets at most
    // one trigger pass per day on the given scheduler, and each passed trigger is then held back
    // 10 seconds.
    val triggerRatingByUsagePeriod = Observables.combineLatest(currentTimeS, readRateAppPromptSettings)
        .filter { (currentTime, rateAppPromptSettings) -> currentTime.isAfter(rateAppPromptSettings.nextDialogAppearance) && rateAppPromptSettings.shouldShowRatingPrompt }
        .map { RateAppTrigger.USAGE_PERIOD }
        .throttleFirst(1, TimeUnit.DAYS, scheduler)
        .delay(10, TimeUnit.SECONDS, scheduler)
        .shareEventsForever()

    // Only a 5-star class rating can trigger, and only while the latest loaded settings still
    // allow the prompt.
    val triggerRatingByClassRating = eventS.ofType<AppEvent.User.Classes.RateClass>()
        .filter { it.rating == 5 }
        .mapToLatestFrom(readRateAppPromptSettings)
        .filter { rateAppPromptSettings -> rateAppPromptSettings.shouldShowRatingPrompt }
        .map { RateAppTrigger.CLASS_RATING }
        .shareEventsForever()

    // Each finished booking takes one off the latest loaded counter, floored at zero: 3 becomes 2,
    // and 0 stays 0. These copies are only saved here and do not trigger anything themselves.
    val triggerRatingByClassBookings = eventS.ofType<AppEvent.User.Classes.BookingFinished>()
        .shareEventsForever()
        .mapToLatestFrom(readRateAppPromptSettings)
        .map { settings -> settings.copy(classesBookingsToRating = max(0, settings.classesBookingsToRating - 1)) }

    // This fires on every loaded settings value whose counter is zero and whose prompt flag is
    // true, not just once.
    val zeroBookingsRating = readRateAppPromptSettings
        .filter { settings -> settings.shouldShowRatingPrompt && settings.classesBookingsToRating == 0 }
        .map { RateAppTrigger.CLASS_BOOKING }
        .shareEventsForever()

    val updatedRateAppPromptSettings = Observable.mergeArray(triggerRatingByClassBookings, initialRateAppPromptSettings)

    // Turning the Completable into a Single with onErrorReturn turns a failed save into a
    // DbSaveResult.Failure value, so one failed save does not end the stream.
    val saveRateAppPromptResult = updatedRateAppPromptSettings
        .flatMapSingle { dbRateAppPromptSettings ->
            dbSaveRateAppPromptSettings(dbRateAppPromptSettings)
                .toSingle { }
                .map<DbSaveResult> { DbSaveResult.Success }
                .onErrorReturn { DbSaveResult.Failure(it) }
        }
        .shareStatesForever()

    val notify = Observable.merge<Failure>(
        saveRateAppPromptResult.ofType<DbSaveResult.Failure>(),
        readRateAppPromptSettingsFailure
        )
        .map { failure ->
            val message = API_ERRORS[(failure as? CallFailure)?.code]?.let { DI.translate(it) }
                ?: failure.message ?: failure.throwable?.javaClass?.simpleName ?: "Unknown failure"
            // A failure that is not notifiable becomes an empty optional, and filterNotNull drops
            // it.
            if (failure.isNotifiable) Notify(message, failure.throwable).optional
            else (null as Notify?).optional
        }
        .filterNotNull()
        .cast(AppCommand::class.java)

    val triggerRating = Observable.merge(
        zeroBookingsRating,
        triggerRatingByClassRating,
        triggerRatingByUsagePeriod
    )

    // All three triggers merge into the same RateApp command, so which trigger fired is not passed
    // on.
    val rateApp = triggerRating.map { RateApp }.shareEventsForever()

    val appCommand = Observable.merge<AppCommand>(
        notify,
        rateApp
    ).shareEventsForever()

    return RateAppAppModelOutput(appCommand)
}

/**
 * The arguments are positional. The third is the install time plus 30 days, so an install at T
 * gives T plus 30 days.
 */
private fun createInitialSettings(appInstallTime: Instant) = DbRateAppPromptSettings(
    1,
    appInstallTime,
    appInstallTime.plus(30, ChronoUnit.DAYS),
    10,
    true
)
