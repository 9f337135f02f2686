/*
 * Adapts Service.updateActivityConfiguration to a (String, ServiceActivityConfigurationParam) ->
 * Completable and passes the token and parameter through unchanged; the declared function type
 * fixes the return as Completable.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ServiceActivityConfigurationParam
import io.reactivex.Completable

internal class UpdateActivityConfigurationFunction(private val service: Service)
    : (String, ServiceActivityConfigurationParam) -> Completable {

    override fun invoke(token: String, params: ServiceActivityConfigurationParam) =
            service.updateActivityConfiguration(token, params)
}
