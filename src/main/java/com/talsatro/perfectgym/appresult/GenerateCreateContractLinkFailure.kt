/*
 * Failure variant of the contract-link result, holding message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GenerateCreateContractLinkFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : GenerateCreateContractLinkResult(), CallFailure {
    /**
     * Fills all three fields from one throwable; a null throwable leaves each field null and skips
     * getCode.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let(::getCode)
    )
}
