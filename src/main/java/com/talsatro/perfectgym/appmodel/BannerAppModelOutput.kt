/*
 * Bundles the banner app output with an observable of app commands, held as appCommandE.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.BannerAppOutput

import io.reactivex.Observable

data class BannerAppModelOutput(
    val output: BannerAppOutput,
    val appCommandE: Observable<AppCommand>
)
