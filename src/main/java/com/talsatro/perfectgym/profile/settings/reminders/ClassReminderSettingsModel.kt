/*
 * Builds the class reminder model. The chosen period starts from the stored settings and then
 * follows the user's picks. The state lists every period with that choice marked, plus the busy
 * flag and whether to ask for the alarm permission. Saving writes the chosen period back into the
 * stored notification settings, and choosing alarm settings asks the app to open them.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toPeriod
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Feeds the overload below with the app's notification settings, the busy flag of their update,
 * and the alarm permission flag.
 */
fun classReminderSettingsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClassReminder.Event>
): Pair<Observable<ClassReminder.State>, Observable<out AppEvent>> =
    classReminderSettingsModelImpl(
        eventS,
        appModelOutput.settings.notificationsSettingsS,
        appModelOutput.settings.updateNotificationsSettingsIsBusyS,
        appModelOutput.classRemindersAppOutput.isAlarmPermissionGrantedS
    )

fun classReminderSettingsModelImpl(
    eventS: Observable<ClassReminder.Event>,
    notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>>,
    isBusyS: Observable<Boolean>,
    isAlarmPermissionGrantedS: Observable<Boolean>
): Pair<Observable<ClassReminder.State>, Observable<out AppEvent>> {
    // Empty optionals are dropped, so nothing about stored settings flows until they are loaded.
    val settingsS = notificationsSettingsS.filterNotNull()

    // The stored period until the user picks another one.
    val selectedPeriodS = Observable.merge(
        settingsS.map {
            // A stored setup that toPeriod cannot map falls back to NONE.
            ClassReminderSettings(it.isClassReminderActive, it.minutesBeforeClassReminderConfiguration).toPeriod()
                ?: ClassReminderPeriod.NONE
        },
        eventS.ofType<ClassReminder.Event.PeriodSelected>().map { it.period }
    ).shareStatesForever()

    // Shown while the app may not set exact alarms, until the user opens the settings or hides it.
    val showPermissionDialogS = isAlarmPermissionGrantedS
        .switchMap { isGranted ->
            eventS.filter { it == ClassReminder.Event.ChooseAlarmSettings || it == ClassReminder.Event.HideAlarmSettingsDialog }
                .map { false }
                .startWith(!isGranted)
        }
        .startWith(false)

    // combineLatest waits for all three streams, and the permission stream's startWith(false)
    // means it never holds the state back. Every period is listed, so with HOUR_1 chosen only
    // HOUR_1's item is selected.
    val stateS = Observables.combineLatest(selectedPeriodS, isBusyS, showPermissionDialogS) { period, isBusy, showDialog ->
        ClassReminder.State(
            items = ClassReminderPeriod.values().map { ClassReminderItem(it, it == period) },
            isInProgress = isBusy,
            showPermissionDialog = showDialog
        )
    }

    // Save copies the stored settings and changes only the two reminder fields: NONE turns
    // reminders off with null minutes, and any other period turns them on with that period's
    // minutes.
    val savePeriodS = eventS.ofType<ClassReminder.Event.SavePeriod>()
        .mapToLatestFrom(Observables.combineLatest(settingsS, selectedPeriodS))
        .map { (settings, period) ->
            AppEvent.User.Settings.UpdateNotifications(
                settings.copy(
                    isClassReminderActive = period != ClassReminderPeriod.NONE,
                    minutesBeforeClassReminderConfiguration = period.minutes.toInt().takeIf { period != ClassReminderPeriod.NONE }
                )
            )
        }

    // This same event also hides the permission dialog above.
    val openAlarmSettingsS = eventS.ofType<ClassReminder.Event.ChooseAlarmSettings>()
        .map { AppEvent.User.ShowAlarmSettings }

    return stateS to Observable.merge(savePeriodS, openAlarmSettingsS)
}
