/*
 * Failure outcome of loading bought products; the secondary constructor copies the throwable's
 * message, null if throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class LoadBoughtProductsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadBoughtProductsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
