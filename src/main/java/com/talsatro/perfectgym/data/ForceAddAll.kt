package com.talsatro.perfectgym.data

/**
 * A new list with the items of first followed by those of second.
 */
fun <T> forceAddAll(first: List<T>, second: List<T>): List<T> = first + second
