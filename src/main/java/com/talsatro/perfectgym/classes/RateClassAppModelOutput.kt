/*
 * Groups the class-rating output with its app commands and its failures, kept as separate streams.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.RateClassAppOutput

import io.reactivex.Observable

data class RateClassAppModelOutput(
    val output: RateClassAppOutput,
    val commandS: Observable<AppCommand>,
    val failureS: Observable<Failure>
)
