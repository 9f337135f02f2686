/*
 * Forwards a String and an UnregisterDeviceParams body to Service.unregisterDevice; the String is
 * named header here but fills the same first slot that token fills in the sibling functions.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.UnregisterDeviceParams
import io.reactivex.Completable

internal class UnregisterDeviceFunction(private val service: Service)
    : (String, UnregisterDeviceParams) -> Completable {

    override fun invoke(header: String, body: UnregisterDeviceParams) = service.unregisterDevice(header, body)
}
