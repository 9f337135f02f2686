/*
 * Turns a RegisterDeviceGoApiDto into a RegisterDeviceResponse; each invocation forwards to
 * asRegisterDeviceResponse with no extra logic here.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.RegisterDeviceGoApiDto

internal object RegisterDeviceResponseMapper : (RegisterDeviceGoApiDto) -> RegisterDeviceResponse by ::asRegisterDeviceResponse
