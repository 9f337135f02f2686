/*
 * Booking-data fetch failure that forwards its fields to FetchDataFailure and, unlike the
 * activities and account-settings failures, also implements NonNotifiable.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchBookingDataFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
): FetchDataFailure(
    message,
    throwable,
    code
), FetchBookingDataResult, NonNotifiable {
    /**
     * Fills every field from one throwable; code stays null when the throwable is null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { it.getCode() }
    )
}
