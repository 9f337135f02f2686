package com.talsatro.perfectgym.data

/**
 * Url of the courses booking page.
 */
data class CoursesBookingLink(val url: String)
