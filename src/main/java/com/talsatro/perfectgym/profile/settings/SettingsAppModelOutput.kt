/*
 * Pairs the settings output with the stream of app commands it produces.
 */
package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.SettingsAppOutput

import io.reactivex.Observable

data class SettingsAppModelOutput(
    val output: SettingsAppOutput,
    val commandS: Observable<AppCommand>
)
