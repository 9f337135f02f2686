package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether the facility booking page is being opened.
 */
data class FacilityBookingAppOutput(
    val isBusyS: Observable<Boolean>
)
