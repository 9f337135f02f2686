/*
 * Failure outcome of loading available products; the secondary constructor copies the throwable's
 * message, null if throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class LoadAvailableProductsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadAvailableProductsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
