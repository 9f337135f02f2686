/*
 * Contract for the app-wide model. Callers push AppEvent values into eventS and read output; close
 * ends the model.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.jakewharton.rxrelay2.Relay

/**
 * The root of the app state: events go in through eventS, the screens read output.
 */
interface PGAppModel {
    /**
     * Typed as Any, so any value can be pushed, and readers must check the type.
     */
    val states: Relay<Any>
    val eventS: Relay<AppEvent>
    val output: AppModelOutput
    fun close()
}
