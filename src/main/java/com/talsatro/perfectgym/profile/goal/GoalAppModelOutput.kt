/*
 * Pairs the goal part of the app's output with a stream of AppCommand values.
 */
package com.talsatro.perfectgym.profile.goal

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.GoalAppOutput

import io.reactivex.Observable

data class GoalAppModelOutput(
    val output: GoalAppOutput,
    val commandS: Observable<AppCommand>
)
