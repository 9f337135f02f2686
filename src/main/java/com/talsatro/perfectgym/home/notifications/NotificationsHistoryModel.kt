/*
 * Turns the app model's notification list, one-minute clock, unread count and busy flag into the
 * screen's State stream, and maps the screen's events into app events. notificationsHistoryModel
 * only picks these streams out of AppModelOutput; notificationsHistoryModelImpl does the work and
 * returns the pair of states and app events.
 */
package com.talsatro.perfectgym.home.notifications

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.home.notifications.Notifications.Event
import com.talsatro.perfectgym.home.notifications.Notifications.State
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toNotificationItem
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import java.time.Instant

fun notificationsHistoryModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<Event>
) = notificationsHistoryModelImpl(
    eventS,
    appModelOutput.currentTimeOneMinuteS,
    appModelOutput.notifications.notificationsS,
    appModelOutput.notifications.newNotificationsS,
    appModelOutput.notifications.isBusyS
)

fun notificationsHistoryModelImpl(
    eventS: Observable<Event>,
    currentTimeS: Observable<Instant>,
    notificationsS: Observable<List<DbPushNotification>>,
    newNotificationsS: Observable<Int>,
    isBusyS: Observable<Boolean>
): Pair<Observable<State>, Observable<out AppEvent>> {
    // Every notification is converted again whenever either the list or the clock emits, so items
    // built from the current time change without new data; combineLatest emits nothing until both
    // sources have emitted once.
    val stateS = Observable
        .combineLatest(
            notificationsS,
            currentTimeS,
            BiFunction { it: List<DbPushNotification>, currentTime: Instant ->
                it.map { notification -> notification.toNotificationItem(currentTime) }
            }
        )
        .shareStatesForever()
    // The mark-all-as-read button flag is true only for a positive count: 3 gives true, 0 gives
    // false.
    val showMarkAsReadButtonS = newNotificationsS
        .map { it > 0 }
        .shareStatesForever()
    // State is built from items, busy flag and button flag in that constructor order; no State is
    // emitted until all three streams have emitted at least once.
    val outputStateS = Observable
        .combineLatest(stateS, isBusyS, showMarkAsReadButtonS, Function3(::State))
        .shareStatesForever()

    val refreshS = eventS.ofType(Event.Refresh::class.java)
        .map { AppEvent.User.Refresh(DataType.Notifications) }
    val onNotificationClickedS = eventS.ofType(Event.ChooseNotification::class.java)
        .map { AppEvent.User.Notifications.ChooseNotificationDetails(it.id) }
    val onMarkAllAsReadButtonClickedS = eventS.ofType(Event.MarkAllAsRead::class.java)
        .map { AppEvent.User.Notifications.MarkAllNotificationsAsRead }
    // ofType drops any event of another type, merge passes the three mapped streams on in arrival
    // order, and cast widens them to AppEvent.
    val outputEventS = Observable.merge(refreshS, onNotificationClickedS, onMarkAllAsReadButtonClickedS)
        .cast(AppEvent::class.java)
    return Pair(outputStateS, outputEventS)
}
