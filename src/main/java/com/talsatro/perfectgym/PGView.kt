/*
 * Joins rendering with an event stream, so one view both draws and reports.
 */
package com.talsatro.perfectgym

import io.reactivex.Observable

/**
 * A view that renders a nullable state and emits the user's events.
 */
interface PGView<in S, out E> : Renderer<S> {
    val eventS: Observable<out E>
}
