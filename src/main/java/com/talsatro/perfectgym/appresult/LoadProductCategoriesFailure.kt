/*
 * Failure outcome for loading product categories; the throwable-only constructor copies that
 * throwable's message, or null.
 */
package com.talsatro.perfectgym.appresult

data class LoadProductCategoriesFailure(override val message: String?, override val throwable: Throwable?) : LoadProductCategoriesResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
