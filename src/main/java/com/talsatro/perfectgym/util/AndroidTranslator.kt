/*
 * Resolves a string resource from the current activity, or from the application when no activity
 * is present, and uses plural rules when a quantity is given. The result is then passed through
 * adjustNumerals.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI

object AndroidTranslator : Translator {
    override fun invoke(textId: Int, quantity: Int?, vararg formatArgs: Any): String {
        val applicationContext = getCurrentActivity() ?: DI.provideApplication()
        return when (quantity) {
            null -> applicationContext.getString(textId, *formatArgs)
            else -> applicationContext.resources.getQuantityString(textId, quantity, *formatArgs)
        }.adjustNumerals()
    }
}
