/*
 * Failure outcome of loading class participants, holding an error message and its cause.
 */
package com.talsatro.perfectgym.appresult

data class LoadClassesParticipantsFailure(override val message: String?, override val throwable: Throwable?) : LoadClassesParticipantsResult(), DbFailure {
    /**
     * Derives the message from the throwable; a null throwable gives a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
