/*
 * Pairs the integrations part of the app's output with a stream of AppCommand values.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.appmodel.IntegrationsAppOutput
import com.talsatro.perfectgym.data.AppCommand

import io.reactivex.Observable

data class IntegrationsAppModelOutput(
    val output: IntegrationsAppOutput,
    val commandS: Observable<AppCommand>
)
