/*
 * Failure outcome of loading class-reminder dialog settings, holding an error message and cause.
 */
package com.talsatro.perfectgym.appresult

data class LoadClassRemindersDialogSettingsFailure(override val message: String?, override val throwable: Throwable?) : LoadClassRemindersDialogSettingsResult(), DbFailure {
    /**
     * Message is taken from the throwable; a null throwable leaves it null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
