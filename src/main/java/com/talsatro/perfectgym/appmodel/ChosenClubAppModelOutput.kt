/*
 * Pairs the chosen-club app output with the observable of app commands produced alongside it.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ChosenClubAppOutput

import io.reactivex.Observable

data class ChosenClubAppModelOutput(
    val output: ChosenClubAppOutput,
    val commandS: Observable<AppCommand>
)
