/*
 * Pairs the products app output, held as appOutput, with an observable of app commands.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ProductsAppOutput

import io.reactivex.Observable

data class ProductsAppModelOutput(
    val appOutput: ProductsAppOutput,
    val commandS: Observable<AppCommand>
)
