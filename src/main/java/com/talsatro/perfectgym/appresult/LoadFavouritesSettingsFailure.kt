/*
 * Failure outcome for loading favourites settings; throwable has no default value here.
 */
package com.talsatro.perfectgym.appresult

data class LoadFavouritesSettingsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadFavouritesSettingsResult(), DbFailure {
    /**
     * Takes the message from the throwable, so a null throwable gives a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
