/*
 * Register-device success outcome, carrying the registrationId string returned for the caller.
 */
package com.talsatro.perfectgym.appresult

data class RegisterDeviceSuccess(val registrationId: String) : RegisterDeviceResult(), CallSuccess
