/*
 * Bundles the perfect-score app output, held as out, with an observable of app commands.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.PerfectScoreAppOutput

import io.reactivex.Observable

data class PerfectScoreAppModelOutput(
    val out: PerfectScoreAppOutput,
    val commandS: Observable<AppCommand>
)
