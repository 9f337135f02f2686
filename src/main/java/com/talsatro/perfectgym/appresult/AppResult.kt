package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException

fun Failure.isUserUnauthorized() = throwable.isUserUnauthorized()
/**
 * A null receiver is never unauthorized; a CompositeException counts if any nested exception is an
 * API failure with code 401 (RetrofitPerfectGymApi turns an HTTP 401 into one), searched recursively.
 */
fun Throwable?.isUserUnauthorized(): Boolean =
    (this is RetrofitPerfectGymApi.PGApiException && code == "401") ||
            (this is CompositeException && exceptions.any { it.isUserUnauthorized() })

fun Failure.isAppDeprecated() = throwable.isAppDeprecated()
/**
 * Treats HTTP 499 as the deprecated-app signal; null yields false and composites are searched
 * recursively like the 401 check.
 */
fun Throwable?.isAppDeprecated(): Boolean =
    (this is HttpException && code() == 499) ||
            (this is CompositeException && exceptions.any { it.isAppDeprecated() })
