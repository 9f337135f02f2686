/*
 * Declares the handler that acts on a RateApp command.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.RateApp

interface AppEvaluator {
    fun evaluate(command: RateApp)
}
