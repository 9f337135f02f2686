/*
 * Pairs the favourite-classes output with its stream of app commands.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FavouriteClassesAppOutput

import io.reactivex.Observable

data class FavouriteClassesAppModelOutput(
    val output: FavouriteClassesAppOutput,
    val appCommandS: Observable<AppCommand>
)
