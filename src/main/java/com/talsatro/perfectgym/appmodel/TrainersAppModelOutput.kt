/*
 * Pairs the trainers app output, held as state, with an observable of app commands.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.TrainersAppOutput

import io.reactivex.Observable

data class TrainersAppModelOutput(
    val state: TrainersAppOutput,
    val commandS: Observable<AppCommand>
)
