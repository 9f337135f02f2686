package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether the family booking page is being opened.
 */
data class FamilyBookingAppOutput(
    val isBusyS: Observable<Boolean>
)
