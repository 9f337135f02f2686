/*
 * Failure outcome of loading bookings; the secondary constructor copies the throwable's message,
 * null if throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class LoadBookingsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadBookingsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
