/*
 * Sealed root of register-device outcomes, so a when over its subclasses can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class RegisterDeviceResult : CallResult
