/*
 * Success wraps fetched data; Failure builds on FetchDataFailure with a message, a cause and an
 * optional server code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

/**
 * Outcome of fetching data from the server; the Fetch*Result markers are results without data.
 */
interface FetchDataResult<out T> : CallResult {

    data class Success<out T>(val data: T) : FetchDataResult<T>, CallSuccess

    class Failure(message: String?, throwable: Throwable?, code: String? = null) :
        FetchDataFailure(message, throwable, code) {
        /**
         * A null throwable gives a null message and a null code; otherwise the message comes from
         * the throwable and getCode reads the code from it.
         */
        constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.let { getCode(it) })
    }
}
