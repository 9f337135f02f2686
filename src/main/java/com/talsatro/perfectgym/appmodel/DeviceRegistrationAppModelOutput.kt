/*
 * Carries only an observable of app commands, with no output state.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand

import io.reactivex.Observable

data class DeviceRegistrationAppModelOutput(
    val commandS: Observable<AppCommand>
)
