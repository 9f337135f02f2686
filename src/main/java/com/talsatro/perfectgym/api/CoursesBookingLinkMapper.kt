/*
 * Converts a courses booking link DTO into a CoursesBookingLink through the DTO's own conversion,
 * exposed as a stateless function object.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.CoursesBookingLink
import com.talsatro.perfectgym.entitiesendpoint.responses.CoursesBookingLinkGoApiDto

internal object CoursesBookingLinkMapper : (CoursesBookingLinkGoApiDto) -> CoursesBookingLink {
    override operator fun invoke(dto: CoursesBookingLinkGoApiDto) = dto.asCoursesBookingLink()
}
