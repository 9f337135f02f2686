/*
 * Gives one wait length to whoever holds an implementation.
 */
package com.talsatro.perfectgym.data.repo

interface DelayProvider {
    /**
     * Milliseconds to wait.
     */
    val delay: Long
}
