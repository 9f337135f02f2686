/*
 * Failure of a discounted-price request, with an optional message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class DiscountedProductPriceFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : DiscountedProductPriceResult(), CallFailure {

    /**
     * Passes message, throwable and getCode result by position; all three are null when the
     * throwable is null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.getCode()
    )
}
