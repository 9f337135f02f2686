/*
 * Turns the selected push notification and the current time into screen state. eventS is not read,
 * and the app-event output is Observable.never, so this screen sends nothing back to the app
 * model.
 */
package com.talsatro.perfectgym.home.notifications.details

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toNotificationItem
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.time.Instant

fun notificationDetailsModel(appModelOutput: AppModelOutput, eventS: Observable<NotificationDetails.Event>): Pair<Observable<NotificationDetails.State>, Observable<out AppEvent>> =
        appModelOutput.run { notificationDetailsModelImpl(eventS, currentTimeOneMinuteS, notifications.selectedNotificationS) }

fun notificationDetailsModelImpl(eventS: Observable<NotificationDetails.Event>, currentTimeS: Observable<Instant>, notificationS: Observable<Optional<DbPushNotification>>): Pair<Observable<NotificationDetails.State>, Observable<out AppEvent>> =
        (Observables.combineLatest(notificationS, currentTimeS) { (notification), time ->
            notification?.toNotificationItem(time).optional
        }.map { NotificationDetails.State(it.value) }
                .shareStatesForever()) to Observable.never<AppEvent>()
