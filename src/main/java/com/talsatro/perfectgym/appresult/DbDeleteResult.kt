/*
 * Reports a database delete as the Success singleton or a Failure, whose message defaults to the
 * throwable's.
 */
package com.talsatro.perfectgym.appresult

sealed class DbDeleteResult : DbResult {

    object Success : DbDeleteResult(), DbSuccess

    data class Failure(
        override val throwable: Throwable?,
        override val message: String? = throwable?.message
    ) : DbDeleteResult(), DbFailure
}
