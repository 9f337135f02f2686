/*
 * Failure outcome of a perfect-score ranking call, typed as CallFailure, not DbFailure.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class LoadPerfectScoreRankingFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : LoadPerfectScoreRankingResult(), CallFailure {

    /**
     * A null throwable leaves both message and code null through the safe calls.
     */
    constructor(throwable: Throwable?) : this(
        message = throwable?.message,
        throwable = throwable,
        code = throwable?.getCode()
    )
}
