/*
 * Bundles the data app output with the observable of app commands that accompanies it.
 */
package com.talsatro.perfectgym.appmodel.data

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.DataAppOutput

import io.reactivex.Observable

data class DataAppModelOutput(
    val output: DataAppOutput,
    val commandS: Observable<AppCommand>
)
