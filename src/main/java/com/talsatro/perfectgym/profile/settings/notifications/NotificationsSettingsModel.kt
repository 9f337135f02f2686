/*
 * Builds the notification settings model: the state pairs the stored settings with the busy flag
 * of their update, and each save becomes an update app event.
 */
package com.talsatro.perfectgym.profile.settings.notifications

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun notificationsSettingsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<NotificationsSettings.Event>
): Pair<Observable<NotificationsSettings.State>, Observable<out AppEvent>> =
    notificationsSettingsModelImpl(
        eventS,
        appModelOutput.settings.notificationsSettingsS,
        appModelOutput.settings.updateNotificationsSettingsIsBusyS
    )

fun notificationsSettingsModelImpl(
    eventS: Observable<NotificationsSettings.Event>,
    notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>>,
    isBusyS: Observable<Boolean>
): Pair<Observable<NotificationsSettings.State>, Observable<out AppEvent>> {
    // filterNotNull drops empty optionals, so no state appears until settings exist; combineLatest
    // also waits for the busy flag.
    val stateS = Observables.combineLatest(notificationsSettingsS.filterNotNull(), isBusyS, NotificationsSettings::State)

    // The settings to save come whole from the screen, and the model passes them on unchanged.
    val saveS = eventS.ofType<NotificationsSettings.Event.SaveSettings>()
        .map { AppEvent.User.Settings.UpdateNotifications(it.settings) }

    return stateS to saveS
}
