package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether the courses booking page is being opened.
 */
data class CoursesBookingAppOutput(
    val isLaunchingBrowserS: Observable<Boolean>
)
