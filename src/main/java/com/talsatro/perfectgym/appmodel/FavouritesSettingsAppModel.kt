/*
 * Builds the favourites-settings model from streams. Each SetFavouritesFilter event's settings are
 * saved to the database. Database load results become the settings output. Failures from saving or
 * loading become user notifications: save failures are caught for each save so the save stream
 * keeps running, then merged with load failures and passed through one message-building step. Only
 * notifiable failures become Notify commands.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.FavouritesSettingsAppOutput
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

fun favouritesSettingsAppModel(eventS: Observable<AppEvent>,
                               favouritesSettings: Observable<DbLoadResult<DbFavouritesSettings>>,
                               dbSaveFavouritesSettings: (DbFavouritesSettings) -> Completable
): FavouritesSettingsAppModelOutput {
  val setFavouritesFilterS = eventS.ofType<AppEvent.User.Classes.SetFavouritesFilter>()
  val settingsS = setFavouritesFilterS.map { it.settings }
  val sharedSettingsS = settingsS.shareStatesForever()

  // Each save becomes a result value, so a failing save does not end the stream: a completed save
  // gives Success and an error gives Failure. Because flatMapSingle lets saves overlap, results
  // may arrive in a different order than the settings did.
  val saveResultS = sharedSettingsS.flatMapSingle { settings ->
    dbSaveFavouritesSettings(settings)
        .toSingleDefault<DbSaveResult>(DbSaveResult.Success)
        .onErrorReturn { DbSaveResult.Failure(it) }
  }.shareStatesForever()

  val loadSuccessS = favouritesSettings.ofType<DbLoadResult.Success<DbFavouritesSettings>>()
  val loadFailureS = favouritesSettings.ofType<DbLoadResult.Failure>()

  val loadedSettingsS = loadSuccessS.map { success -> success.data }

  val saveFailureS = saveResultS.ofType<Failure>()

  val failureS = Observable.merge<Failure>(saveFailureS, loadFailureS)
  val notifyS = failureS.map { failure ->
    // Translated API error if known, otherwise the failure's message, throwable type or a generic text
    val message = API_ERRORS[(failure as? CallFailure)?.code]?.let { DI.translate(it) }
        ?: failure.message
        ?: failure.throwable?.javaClass?.simpleName
        ?: "Unknown failure"
    // Non-notifiable failures yield an empty optional, which filterNotNull below drops, so they
    // never reach the command stream.
    if (failure.isNotifiable)
      getOptional(Notify(message, failure.throwable)) else getOptional<Notify>(null)
  }
  val appCommandS = notifyS.filterNotNull().cast(AppCommand::class.java)
  return FavouritesSettingsAppModelOutput(
      FavouritesSettingsAppOutput(loadedSettingsS),
       appCommandS = appCommandS)
}
