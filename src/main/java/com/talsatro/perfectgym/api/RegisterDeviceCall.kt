/*
 * Invoking an instance with a String and RegisterDeviceParams forwards them in that order to the
 * injected Service's registerDevice and returns its Single unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.RegisterDeviceParams
import com.talsatro.perfectgym.entitiesendpoint.responses.RegisterDeviceGoApiDto

import io.reactivex.Single

internal class RegisterDeviceCall(
    private val service: Service
) : (String, RegisterDeviceParams) -> Single<ApiEnvelope<RegisterDeviceGoApiDto>> by service::registerDevice
