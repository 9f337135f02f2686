/*
 * Sealed parent for device unregistration results, so handlers can match them exhaustively.
 */
package com.talsatro.perfectgym.appresult

sealed class UnregisterDeviceResult : CallResult
