/*
 * Failure result for fetching participants, usable as a FetchDataFailure or
 * FetchClassesParticipantsResult; its primary constructor gives throwable no default.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchClassesParticipantsFailure(override val message: String?,
                                           override val throwable: Throwable?,
                                           override val code: String? = null) : FetchDataFailure(message, throwable, code), FetchClassesParticipantsResult {
    /**
     * Takes message and code from the throwable, so a null throwable leaves all three null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
