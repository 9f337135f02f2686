/*
 * Writes values through the logger that DI supplies; a null value is written as the text null.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI
import io.reactivex.Observable

fun log(any: Any?, level: LogLevel = LogLevel.DEBUG, tag: String = "PG") =
    DI.provideLogger().log(level, tag, any.toString())

/**
 * Logs every item that passes, under the given tag.
 */
fun <T> Observable<T>.logAny(tag: String, level: LogLevel = LogLevel.DEBUG): Observable<T> =
    doOnNext { log(it, level, tag) }
