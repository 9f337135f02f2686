/*
 * Holds the generated link for booking courses, as one string.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class CoursesBookingLinkGoApiDto(
    val coursesBookingLink: String
)
