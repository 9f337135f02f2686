/*
 * A singleton mapper converts a PushNotificationGoApiDto into a DbPushNotification via
 * asNotification, delegated as the function's invoke.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.entitiesendpoint.responses.PushNotificationGoApiDto

internal object RetrofitPerfectGymApiGetPushNotificationsMapper : (PushNotificationGoApiDto) -> DbPushNotification by { dto -> dto.asNotification() }
