/*
 * Bundles the clubs output with the stream of app commands it requests.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClubsAppOutput
import io.reactivex.Observable

data class ClubsAppModelOutput(
    val output: ClubsAppOutput,
    val commandS: Observable<AppCommand>
)
