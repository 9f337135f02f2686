/*
 * Puts the wall clock behind an interface; SystemTimeProvider answers with
 * System.currentTimeMillis.
 */
package com.talsatro.perfectgym.util

/**
 * The current time in milliseconds since the epoch.
 */
interface TimeProvider {
    fun getCurrentTime(): Long
}

object SystemTimeProvider : TimeProvider {
    override fun getCurrentTime(): Long = System.currentTimeMillis()
}
