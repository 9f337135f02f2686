/*
 * Turns rate-app dialog choices into a stored next-show time and reloads that setting whenever the
 * database changes. RateNow and DoNotRate store YEAR_3000, while RateLater stores the current time
 * plus 30 days. The three streams merge into one save pipeline that yields
 * SaveRateAppDialogSettingsResult values. composeOutput exposes the loaded settings and a Unit
 * signal for each successful save, and composeAppCommands emits AppCommand.RateApp only for
 * RateNow.
 */
package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.appresult.LoadRateAppDialogSettingsFailure
import com.talsatro.perfectgym.appresult.LoadRateAppDialogSettingsResult
import com.talsatro.perfectgym.appresult.LoadRateAppDialogSettingsSuccess
import com.talsatro.perfectgym.appresult.SaveRateAppDialogSettingsFailure
import com.talsatro.perfectgym.appresult.SaveRateAppDialogSettingsResult
import com.talsatro.perfectgym.appresult.SaveRateAppDialogSettingsSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.data.RateAppAppOutput
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

fun rateAppAppModel(
    eventS: Observable<AppEvent>,
    dbChangeS: Observable<Unit>,
    currentTimeS: Observable<Instant>,
    dbLoadRateAppDialogSettings: () -> Single<DbRateAppDialogSettings>,
    dbSaveLoadRateAppDialogSettings: (DbRateAppDialogSettings) -> Completable
): RateAppAppModelOutput {
    // Rating now or declining pushes the next dialog appearance far into the future
    val rateAppEventS = eventS
        .ofType(AppEvent.User.RateApp.RateNow::class.java)
        .map { YEAR_3000 }
        .shareEventsForever()
    // Declining is stored the same way as rating, so both end further prompting; only RateNow also
    // issues a command.
    val doNotRateAppEventS = eventS
        .ofType(AppEvent.User.RateApp.DoNotRate::class.java)
        .map { YEAR_3000 }
        .shareEventsForever()
    // Takes the latest Instant from currentTimeS at click time and adds 30 days, so a click at
    // 10:00 on day 0 stores 10:00 on day 30.
    val rateAppLaterEventS = eventS
        .ofType(AppEvent.User.RateApp.RateLater::class.java)
        .mapToLatestFrom(currentTimeS)
        .map { it.plus(30, ChronoUnit.DAYS) }
        .shareEventsForever()
    // Each save runs inside flatMapSingle, and onErrorReturn turns errors into
    // SaveRateAppDialogSettingsFailure, so a failed write yields a value instead of ending the
    // stream and later choices still get saved.
    val saveSettingsResultS = Observable
        .merge(rateAppEventS, doNotRateAppEventS, rateAppLaterEventS)
        .shareEventsForever()
        .map { DbRateAppDialogSettings(it) }
        .flatMapSingle { settings ->
            dbSaveLoadRateAppDialogSettings(settings)
                .toSingle { Unit }
                .map<SaveRateAppDialogSettingsResult> { SaveRateAppDialogSettingsSuccess }
                .onErrorReturn { SaveRateAppDialogSettingsFailure(it) }
        }
        .shareStatesForever()
    // Every dbChangeS emission triggers a new load, wrapped as success or failure by the two
    // constructors passed in.
    val output = composeOutput(
        loadRateAppDialogSettingsResultS = dbChangeS
            .shareEventsForever()
            .loadFromDbSingle(
                { dbLoadRateAppDialogSettings() },
                ::LoadRateAppDialogSettingsSuccess,
                ::LoadRateAppDialogSettingsFailure
            )
            .shareStatesForever(),
        saveSettingsResultS = saveSettingsResultS
    )
    val rateAppCommands = composeAppCommands(rateNowAppEventS = rateAppEventS)
    return RateAppAppModelOutput(
        output,
        rateAppCommands
    )
}

fun composeOutput(
    loadRateAppDialogSettingsResultS: Observable<LoadRateAppDialogSettingsResult>,
    saveSettingsResultS: Observable<SaveRateAppDialogSettingsResult>
): RateAppAppOutput {
    // Failed loads are dropped here, so settingsS emits only successfully loaded settings.
    val settingsS = loadRateAppDialogSettingsResultS
        .ofType(LoadRateAppDialogSettingsSuccess::class.java)
        .map { it.settings }
        .shareStatesForever()
    // Emits Unit for each successful save; failed saves produce nothing.
    val dbChangeS = saveSettingsResultS
        .ofType(SaveRateAppDialogSettingsSuccess::class.java)
        .map { Unit }
        .shareEventsForever()
    return RateAppAppOutput(
        settingsS,
        dbChangeS
    )
}

private fun composeAppCommands(rateNowAppEventS: Observable<Instant>): Observable<AppCommand> =
    rateNowAppEventS.map<AppCommand> { AppCommand.RateApp }
