/*
 * Models a server call's outcome as either its data or a failure carrying a message, cause and
 * server code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

sealed class ApiResult<out T> : CallResult {

    data class Success<out T>(val data: T) : ApiResult<T>(), CallSuccess

    data class Failure<out T>(
        override val message: String?,
        override val throwable: Throwable? = null,
        override val code: String? = null
    ) : ApiResult<T>(), CallFailure {
        /**
         * Takes the message from the throwable and reads the code from it with getCode.
         */
        constructor(throwable: Throwable) : this(throwable.message, throwable, getCode(throwable))
    }
}
