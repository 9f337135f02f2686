/*
 * Carries only an observable of app commands, held as appCommand.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand

import io.reactivex.Observable

data class RateAppAppModelOutput(
    val appCommand: Observable<AppCommand>
)
