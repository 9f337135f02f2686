/*
 * Failure variant of the personal-training-link result, holding message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GeneratePersonalTrainingLinkFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : GeneratePersonalTrainingLinkResult(), CallFailure {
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
