/*
 * Database failure for saving favourites settings, holding only a message and throwable, with no
 * code.
 */
package com.talsatro.perfectgym.appresult

data class SaveFavouritesSettingsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : SaveFavouritesSettingsResult(), DbFailure {
    /**
     * Takes the message from the throwable, which is null when the throwable is null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
