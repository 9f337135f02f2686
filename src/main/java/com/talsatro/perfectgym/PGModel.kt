package com.talsatro.perfectgym

import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * A screen model: the states its view renders, and the relay that takes the view's events.
 */
class PGModel<S, E>(val stateS: Observable<S>, val eventS: Relay<E>)
