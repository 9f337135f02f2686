/*
 * Failure case of the contract payment link result, implementing CallFailure with message,
 * throwable and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GenerateContractPaymentLinkFailure(
        override val message: String?,
        override val throwable: Throwable? = null,
        override val code: String? = null
) : GenerateContractPaymentLinkResult(), CallFailure {
    /**
     * A null throwable yields null message and code; otherwise getCode supplies the code.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.let { getCode(it) })
}
