package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The push notifications received, the one opened and how many are unread.
 */
data class NotificationsHistoryAppOutput(
    val notificationsS: Observable<List<DbPushNotification>>,
    val selectedNotificationS: Observable<Optional<DbPushNotification>>,
    val afterDbChangedS: Observable<Unit>,
    val isBusyS: Observable<Boolean>,
    val newNotificationsS: Observable<Int>
)
