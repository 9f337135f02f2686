/*
 * Failure outcome for loading favourite trainers; message and throwable may be null.
 */
package com.talsatro.perfectgym.appresult

data class LoadFavouriteTrainersFailure(
    override val message: String?,
    override val throwable: Throwable? = null
) : LoadFavouriteTrainersResult(), DbFailure {
    /**
     * Takes the message from the throwable, so a null throwable gives a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
