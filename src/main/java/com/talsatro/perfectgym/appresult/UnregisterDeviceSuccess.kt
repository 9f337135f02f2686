/*
 * Singleton with no data, returned when the device was unregistered.
 */
package com.talsatro.perfectgym.appresult

object UnregisterDeviceSuccess : UnregisterDeviceResult(), CallSuccess
