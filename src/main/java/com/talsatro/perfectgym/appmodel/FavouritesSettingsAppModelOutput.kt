/*
 * Bundles the favourites-settings app output with an observable of app commands, held as
 * appCommandS, that accompanies it.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FavouritesSettingsAppOutput

import io.reactivex.Observable

data class FavouritesSettingsAppModelOutput(
    val output: FavouritesSettingsAppOutput,
    val appCommandS: Observable<AppCommand>
)
