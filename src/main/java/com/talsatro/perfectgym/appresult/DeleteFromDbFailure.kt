/*
 * Database-deletion failure holding an optional message and cause.
 */
package com.talsatro.perfectgym.appresult

data class DeleteFromDbFailure(
    override val message: String?,
    override val throwable: Throwable?
) : DeleteFromDbResult(), DbFailure {

    /**
     * Takes the message from the throwable, so a null throwable leaves both fields null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
