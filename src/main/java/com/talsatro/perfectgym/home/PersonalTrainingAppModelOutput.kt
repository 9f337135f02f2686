/*
 * Bundles the personal-training output with the stream of app commands that goes with it.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.PersonalTrainingAppOutput

import io.reactivex.Observable

data class PersonalTrainingAppModelOutput(
    val output: PersonalTrainingAppOutput,
    val commandS: Observable<AppCommand>
)
