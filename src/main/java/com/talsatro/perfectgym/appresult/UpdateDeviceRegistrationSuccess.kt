/*
 * Single stateless instance that marks a device-registration update as successful.
 */
package com.talsatro.perfectgym.appresult

object UpdateDeviceRegistrationSuccess : UpdateDeviceRegistrationResult(), CallSuccess
