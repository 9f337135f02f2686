/*
 * Small checks and helpers for strings, collections and maps used across the app. Each validator
 * is written once as a nullable String extension, and a plain function wraps it for callers that
 * pass the text as an argument.
 */
package com.talsatro.perfectgym.util

import java.net.MalformedURLException
import java.net.URL

private const val MIN_PASSWORD_LENGTH = 6

private val EMAIL_REGEX = Regex(
    "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
)

fun String?.isValidText(): Boolean = !isNullOrBlank()

/**
 * Without the JvmName, this function and the extension above would compile to the same static JVM
 * method taking a String, and the two would clash.
 */
@JvmName("isValidTextOf")
fun isValidText(text: String?): Boolean = text.isValidText()

fun String?.isValidEmail(): Boolean = this != null && EMAIL_REGEX.matches(trim())

@JvmName("isValidEmailOf")
fun isValidEmail(text: String?): Boolean = text.isValidEmail()

/**
 * Counts raw characters without trimming: "abcde" fails and "abcdef" passes.
 */
fun String?.isValidPassword(): Boolean = this != null && length >= MIN_PASSWORD_LENGTH

@JvmName("isValidPasswordOf")
fun isValidPassword(text: String?): Boolean = text.isValidPassword()

/**
 * Only absolute http and https addresses with a host count.
 */
fun String?.isValidUrl(): Boolean {
    if (this == null) return false
    val url = try {
        URL(this)
    } catch (exception: MalformedURLException) {
        return false
    }
    return (url.protocol == "http" || url.protocol == "https") && url.host.isNotEmpty()
}

@JvmName("isValidUrlOf")
fun isValidUrl(text: String?): Boolean = text.isValidUrl()

fun String?.isNotNullNorBlank(): Boolean = !isNullOrBlank()

fun <T> Collection<T>?.isNotNullNorEmpty(): Boolean = !isNullOrEmpty()

fun Boolean?.orFalse(): Boolean = this ?: false

fun <K, V> Map<K, List<V>>.getOrEmpty(key: K): List<V> = this[key] ?: emptyList()

/**
 * Keys of both maps, each with the values of this map followed by those of other.
 */
fun <K, V> Map<K, List<V>>.mergeMaps(other: Map<K, List<V>>): Map<K, List<V>> =
    (keys + other.keys).associateWith { getOrEmpty(it) + other.getOrEmpty(it) }

/**
 * items must not be this collection itself, since clear() would empty it before addAll copies it.
 */
infix fun <T> MutableCollection<T>.replaceWith(items: Collection<T>) {
    clear()
    addAll(items)
}

/**
 * Size of the longest run of consecutive items that all match predicate.
 */
fun <T> longestMatchingSubListSize(items: List<T>, predicate: (T) -> Boolean): Int {
    var longest = 0
    var current = 0
    items.forEach {
        // For [match, match, miss, match] the run counter goes 1, 2, 0, 1, so the result is 2; an
        // empty list gives 0.
        current = if (predicate(it)) current + 1 else 0
        longest = maxOf(longest, current)
    }
    return longest
}

/**
 * Writes every decimal digit as 0-9, so texts formatted in locales with their own digits (such as
 * Arabic-Indic) show the same numerals as the rest of the app.
 */
fun String.adjustNumerals(): String = map { char ->
    if (Character.isDigit(char)) '0' + Character.getNumericValue(char) else char
}.joinToString("")
