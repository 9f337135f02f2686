/*
 * Declares the lookup of localized text by resource id, and a type that renders its tag through
 * whichever Translator it is handed.
 */
package com.talsatro.perfectgym.util

/**
 * Text by resource id: a plain string when quantity is null, otherwise the plural form for
 * quantity; formatArgs fill the placeholders.
 */
interface Translator {
    operator fun invoke(textId: Int, quantity: Int? = null, vararg formatArgs: Any): String
}

interface TagNameTranslatable {
    fun translatedTag(translator: Translator): String
}
