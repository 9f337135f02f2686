/*
 * Reports a database save as the Success singleton or a Failure, whose message defaults to the
 * throwable's.
 */
package com.talsatro.perfectgym.appresult

sealed class DbSaveResult : DbResult {

    object Success : DbSaveResult(), DbSuccess

    data class Failure(
        override val throwable: Throwable?,
        override val message: String? = throwable?.message
    ) : DbSaveResult(), DbFailure
}
