/*
 * Carries values that may be absent through Rx streams and turns them back into plain values:
 * filterNotNull unwraps the present values, and startWithNull puts an empty one first, so 1, 2
 * becomes empty, 1, 2.
 */
package com.talsatro.perfectgym.util

import io.reactivex.Observable

/**
 * Wraps a value that may be absent, since Rx streams cannot emit null.
 */
data class Optional<out T>(val value: T?) {

    /**
     * The JVM getter of a property named isNull would be isNull(), which clashes with the function
     * below, so it is renamed.
     */
    @get:JvmName("getIsNull")
    val isNull: Boolean
        get() = value == null

    @get:JvmName("getIsNotNull")
    val isNotNull: Boolean
        get() = value != null

    fun isNull(): Boolean = value == null

    fun isNotNull(): Boolean = value != null
}

/**
 * The getter is renamed because on the JVM it would clash with getOptional(value).
 */
@get:JvmName("optionalOf")
val <T> T?.optional: Optional<T>
    get() = Optional(this)

fun <T> getOptional(value: T?): Optional<T> = Optional(value)

@JvmName("getOptionalOfReceiver")
fun <T> T?.getOptional(): Optional<T> = Optional(this)

fun isNull(value: Any?): Boolean = value == null

fun isNotNull(value: Any?): Boolean = value != null

/**
 * Drops empty values and unwraps the others.
 */
fun <T> Observable<Optional<T>>.filterNotNull(): Observable<T> =
    filter { it.value != null }.map { it.value!! }

/**
 * Wraps every value and starts with an empty one, so subscribers get a value at once.
 */
fun <T> Observable<T>.startWithNull(): Observable<Optional<T>> =
    map<Optional<T>> { Optional(it) }.startWith(Optional(null))
