/*
 * Failure variant of the facility-booking-link result, holding message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GenerateFacilityBookingLinkFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : GenerateFacilityBookingLinkResult(), CallFailure {
    /**
     * Derives every field from the throwable; with null, message and code stay null instead of
     * throwing.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let(::getCode)
    )
}
