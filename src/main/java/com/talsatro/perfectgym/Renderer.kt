/*
 * Single-method contract for drawing a state that may be absent.
 */
package com.talsatro.perfectgym

/**
 * Draws a state; null means there is nothing to show yet.
 */
interface Renderer<in S> {
    fun render(state: S?)
}
