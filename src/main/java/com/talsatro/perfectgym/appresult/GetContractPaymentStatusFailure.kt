/*
 * Failure result for contract payment-status checks, with message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GetContractPaymentStatusFailure(override val message: String?, override val throwable: Throwable? = null, override val code: String? = null) : GetContractPaymentStatusResult(), CallFailure {

    /**
     * Takes message and code from the throwable via getCode; null gives all three nulls.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.let { getCode(it) })
}
