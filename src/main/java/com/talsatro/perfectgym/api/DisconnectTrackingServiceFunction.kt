/*
 * Exposes disconnecting a tracking service as a function of an id and params, forwarding both
 * unchanged to the injected service.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.DisconnectServiceParams
import io.reactivex.Completable

internal class DisconnectTrackingServiceFunction(private val service: Service) : (String, DisconnectServiceParams) -> Completable {
    override operator fun invoke(id: String, params: DisconnectServiceParams): Completable {
        return service.disconnectTrackingService(id, params)
    }
}
