/*
 * Reports a database load as its data, a failure, or Empty when nothing was stored.
 */
package com.talsatro.perfectgym.appresult

sealed class DbLoadResult<out T> : DbResult {

    data class Success<out T>(val data: T) : DbLoadResult<T>(), DbSuccess

    /**
     * Typed as DbLoadResult of Nothing, so one Failure fits a load of any data type; a null
     * throwable leaves the message null.
     */
    data class Failure(
        override val throwable: Throwable?,
        override val message: String? = throwable?.message
    ) : DbLoadResult<Nothing>(), DbFailure

    /**
     * Nothing was stored; every Empty equals every other.
     */
    class Empty : DbLoadResult<Nothing>() {
        override fun equals(other: Any?) = other is Empty
        override fun hashCode() = javaClass.hashCode()
    }
}
