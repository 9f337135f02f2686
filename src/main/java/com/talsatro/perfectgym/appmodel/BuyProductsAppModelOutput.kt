/*
 * Holds the buy-products app output as defaultOutput, plus an observable of app commands as
 * internalOutput.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.BuyProductsAppOutput

import io.reactivex.Observable

data class BuyProductsAppModelOutput(
    val defaultOutput: BuyProductsAppOutput,
    val internalOutput: Observable<AppCommand>
)
