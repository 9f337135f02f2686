/*
 * Forwards a token and UpdateDeviceRegistrationParams to Service.updateDeviceRegistration and
 * returns its Completable, so the call can be injected as a function value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateDeviceRegistrationParams
import io.reactivex.Completable

internal class UpdateDeviceRegistrationFunction(private val service: Service)
    : (String, UpdateDeviceRegistrationParams) -> Completable {

    override fun invoke(token: String, params: UpdateDeviceRegistrationParams) = service.updateDeviceRegistration(token, params)
}
