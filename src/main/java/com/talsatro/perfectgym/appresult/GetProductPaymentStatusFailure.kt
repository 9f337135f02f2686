/*
 * Failure result for product payment-status checks, with message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GetProductPaymentStatusFailure(override val message: String?, override val throwable: Throwable? = null, override val code: String? = null) : GetProductPaymentStatusResult(), CallFailure {

    /**
     * Takes message and code from the throwable via getCode; null gives all three nulls.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.let { getCode(it) })
}
