/*
 * Wraps an Rx Single or Completable in logging hooks for one API call and hands back the same
 * stream. Each hook runs on every subscription, so a call that is subscribed again or retried is
 * logged again.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.log
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Logs the call with its arguments when subscribed, and its failure; the result itself only when
 * logResult is set. The stream is returned unchanged.
 */
fun <T> Single<T>.logApiCall(callName: String, vararg args: Any?, logResult: Boolean = false): Single<T> = this
    .doOnSubscribe { log("$callName ${args.joinToString()}", LogLevel.DEBUG, "api call") }
    .doOnSuccess { log(if (logResult) "$callName: $it" else callName, LogLevel.DEBUG, "api success") }
    .doOnError { log("$callName: $it", LogLevel.ERROR, "api failure") }

/**
 * Completable version: there is no value, so success logs only callName. The args are joined with
 * commas, and with no args the call line is the name followed by a trailing space.
 */
fun Completable.logApiCall(callName: String, vararg args: Any?): Completable = this
    .doOnSubscribe { log("$callName ${args.joinToString()}", LogLevel.DEBUG, "api call") }
    .doOnComplete { log(callName, LogLevel.DEBUG, "api success") }
    .doOnError { log("$callName: $it", LogLevel.ERROR, "api failure") }
