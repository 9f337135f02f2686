/*
 * Exposes the Service push-notification request as a (String, Long) function; the Long id is
 * passed as-is to getPushNotifications along with the token.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PushNotificationGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetPushNotificationsCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<PushNotificationGoApiDto>>> {
    override fun invoke(token: String, id: Long): Single<ApiEnvelope<List<PushNotificationGoApiDto>>> =
            service.getPushNotifications(token, id)
}
