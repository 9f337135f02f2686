/*
 * Bundles the check-in app output, held as model, with an observable of app commands.
 */
package com.talsatro.perfectgym.checkin

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CheckInAppOutput

import io.reactivex.Observable

data class CheckInAppModelOutput(
    val model: CheckInAppOutput,
    val commands: Observable<AppCommand>
)
