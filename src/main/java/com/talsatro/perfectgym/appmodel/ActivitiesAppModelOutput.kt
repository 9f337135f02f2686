/*
 * Pairs the activities app output with the observable of app commands produced alongside it.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.ActivitiesAppOutput
import com.talsatro.perfectgym.data.AppCommand

import io.reactivex.Observable

data class ActivitiesAppModelOutput(
    val output: ActivitiesAppOutput,
    val commandS: Observable<AppCommand>
)
