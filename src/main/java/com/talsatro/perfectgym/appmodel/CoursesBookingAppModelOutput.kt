/*
 * Bundles the courses-booking app output with the observable of app commands that accompanies it.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CoursesBookingAppOutput

import io.reactivex.Observable

data class CoursesBookingAppModelOutput(
    val output: CoursesBookingAppOutput,
    val commandS: Observable<AppCommand>
)
