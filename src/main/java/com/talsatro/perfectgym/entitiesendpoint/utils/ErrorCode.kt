/*
 * Extracts an error code from a failure through one function, plus an extension function and an
 * extension property that both delegate to it.
 */
package com.talsatro.perfectgym.entitiesendpoint.utils

import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import retrofit2.HttpException

/**
 * The server's error code of an API failure (or the local code RetrofitPerfectGymApi gives it), the
 * HTTP status of a bare HTTP failure, null for anything else.
 */
fun getCode(throwable: Throwable): String? =
    (throwable as? RetrofitPerfectGymApi.PGApiException)?.code ?: (throwable as? HttpException)?.code()?.toString()

/**
 * Both this extension and the top-level getCode would compile to getCode(Throwable) on the JVM, so
 * this one gets its own JVM name.
 */
@JvmName("getCodeOf")
fun Throwable.getCode(): String? = getCode(this)

val Throwable.code: String?
    @JvmName("codeOf") get() = getCode(this)
