/*
 * Pairs the family booking output, which holds the busy flag, with its app command stream.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FamilyBookingAppOutput

import io.reactivex.Observable

data class FamilyBookingAppModelOutput(
    val output: FamilyBookingAppOutput,
    val commandS: Observable<AppCommand>
)
