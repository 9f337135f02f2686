/*
 * Successful load carrying exactly one selected notification, which the type makes non-null.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbPushNotification

data class LoadSelectedNotificationSuccess(val notification: DbPushNotification) : LoadSelectedNotificationResult(), DbSuccess
