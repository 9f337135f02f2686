/*
 * Failure variant of the family-booking-link result, holding message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GenerateFamilyBookingLinkFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : GenerateFamilyBookingLinkResult(), CallFailure {
    /**
     * Copies the throwable's message, keeps it as cause, and asks getCode for the code only when
     * non-null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let(::getCode)
    )
}
