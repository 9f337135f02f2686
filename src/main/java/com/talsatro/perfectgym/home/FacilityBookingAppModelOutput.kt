/*
 * Bundles a facility booking output with the stream of app commands it produces.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FacilityBookingAppOutput

import io.reactivex.Observable

data class FacilityBookingAppModelOutput(
    val output: FacilityBookingAppOutput,
    val commandS: Observable<AppCommand>
)
