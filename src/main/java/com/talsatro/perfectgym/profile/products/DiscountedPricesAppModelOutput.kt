/*
 * Pairs the discounted prices output with the stream of app commands it produces.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.DiscountedPricesAppOutput

import io.reactivex.Observable

data class DiscountedPricesAppModelOutput(
    val output: DiscountedPricesAppOutput,
    val commandS: Observable<AppCommand>
)
