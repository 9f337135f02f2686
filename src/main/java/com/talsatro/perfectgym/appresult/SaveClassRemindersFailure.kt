/*
 * Database failure for saving class reminders, holding only a message and throwable, with no code.
 */
package com.talsatro.perfectgym.appresult

data class SaveClassRemindersFailure(
    override val message: String?,
    override val throwable: Throwable?
) : SaveClassRemindersResult(), DbFailure {
    /**
     * Takes the message from the throwable, which is null when the throwable is null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
