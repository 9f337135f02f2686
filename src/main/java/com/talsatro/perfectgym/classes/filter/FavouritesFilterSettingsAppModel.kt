/*
 * Saves favourites filter settings from user SetFavouritesFilter events and reloads the stored
 * settings once at start and on each database change signal. Load and save results are each split
 * into success and failure streams. Successes feed FavouritesSettingsAppOutput, and both kinds of
 * failure merge into notification app commands. Database errors become failure values, so one
 * failed call does not end a pipeline.
 */
package com.talsatro.perfectgym.classes.filter

import com.talsatro.perfectgym.appresult.LoadFavouritesSettingsFailure
import com.talsatro.perfectgym.appresult.LoadFavouritesSettingsResult
import com.talsatro.perfectgym.appresult.LoadFavouritesSettingsSuccess
import com.talsatro.perfectgym.appresult.SaveFavouritesSettingsFailure
import com.talsatro.perfectgym.appresult.SaveFavouritesSettingsResult
import com.talsatro.perfectgym.appresult.SaveFavouritesSettingsSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.FavouritesSettingsAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType

fun favouritesSettingsAppModel(eventS: Observable<AppEvent>,
                               dbChangeS: Observable<Unit>,
                               dbLoadFavouritesSettings: () -> Single<DbFavouritesSettings>,
                               dbSaveFavouritesSettings: (DbFavouritesSettings) -> Completable)
        : FavouritesSettingsAppModelOutput {
    val setFavouritesFilterS = eventS.ofType<AppEvent.User.Classes.SetFavouritesFilter>()
            .map { it.settings }
    val (saveSettingsSuccessS, saveSettingsFailureS) =
            saveFavouritesSettings(setFavouritesFilterS.shareStatesForever(),
                    dbSaveFavouritesSettings)
    // startWith(Unit) triggers the first load immediately, before any database change is
    // signalled.
    val (priorFavouritesSettingsS, favouritesSettingsFailureS) =
            loadFavouritesSettings(dbChangeS.startWith(Unit), dbLoadFavouritesSettings)

    // Each successful save is reduced to a Unit signal with no payload.
    val saveSettingsSuccessAppOutputS = saveSettingsSuccessS.map { }
    val favouritesSettingsAppOutputS =
            priorFavouritesSettingsS.map { it.settings }

    // The cast widens the notification commands to the AppCommand type that the output expects.
    val notifyAppCommandS =
            Observable.merge(saveSettingsFailureS, favouritesSettingsFailureS)
                    .mapToNotifyAppCommandS()
                    .cast(AppCommand::class.java)
    return FavouritesSettingsAppModelOutput(
            FavouritesSettingsAppOutput(favouritesSettingsAppOutputS, saveSettingsSuccessAppOutputS),
            notifyAppCommandS
    )
}

fun loadFavouritesSettings(
        triggerS: Observable<Unit>,
        dbLoadFavouritesSettings: () -> Single<DbFavouritesSettings>)
        : Pair<Observable<LoadFavouritesSettingsSuccess>, Observable<LoadFavouritesSettingsFailure>> {
    val loadFavouritesSettingsResultS =
            triggerS.switchMapSingle {
                dbLoadFavouritesSettings()
                        .map<LoadFavouritesSettingsResult> { LoadFavouritesSettingsSuccess(it) }
                        .onErrorReturn { t -> LoadFavouritesSettingsFailure(t) }
            }.shareStatesForever()
    val successS =
            loadFavouritesSettingsResultS
                    .ofType<LoadFavouritesSettingsSuccess>()
                    .distinctUntilChanged()
    // Failures are not deduplicated, so every failed load reaches the notification stream.
    val failureS = loadFavouritesSettingsResultS.ofType<LoadFavouritesSettingsFailure>()

    return successS to failureS
}

fun saveFavouritesSettings(
        settingsS: Observable<DbFavouritesSettings>,
        dbSaveFavouritesSettings: (DbFavouritesSettings) -> Completable)
        : Pair<Observable<SaveFavouritesSettingsSuccess>, Observable<SaveFavouritesSettingsFailure>> {
    val saveFavouritesSettingsResultS =
            settingsS.flatMapSingle { settings ->
                dbSaveFavouritesSettings(settings)
                        .toSingleDefault(SaveFavouritesSettingsSuccess as SaveFavouritesSettingsResult)
                        .onErrorReturn { t -> SaveFavouritesSettingsFailure(t) }
            }.shareStatesForever()
    val successS =
            saveFavouritesSettingsResultS.ofType<SaveFavouritesSettingsSuccess>()
    val failureS =
            saveFavouritesSettingsResultS.ofType<SaveFavouritesSettingsFailure>()

    return successS to failureS

}
