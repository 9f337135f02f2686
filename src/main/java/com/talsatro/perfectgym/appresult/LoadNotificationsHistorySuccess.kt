/*
 * Success outcome of a notification-history load, carrying the loaded notifications list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbPushNotification

data class LoadNotificationsHistorySuccess(
    val notifications: List<DbPushNotification>
) : LoadNotificationsHistoryResult(), DbSuccess
