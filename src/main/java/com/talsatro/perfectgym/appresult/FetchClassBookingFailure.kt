/*
 * Class-booking fetch failure that forwards its fields to FetchDataFailure and, like the
 * booking-data failure, also implements NonNotifiable.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchClassBookingFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
): FetchDataFailure(
    message,
    throwable,
    code
), FetchClassBookingResult, NonNotifiable {
    /**
     * Derives message and code from the throwable; a null throwable leaves both null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { it.getCode() }
    )
}
