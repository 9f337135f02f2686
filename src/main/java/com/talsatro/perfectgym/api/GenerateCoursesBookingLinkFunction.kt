/*
 * Requests a courses booking link for an id through the service and returns the enveloped DTO for
 * CoursesBookingLinkMapper; invoke's inferred return type must keep matching the declared function
 * type.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCoursesBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.responses.CoursesBookingLinkGoApiDto
import io.reactivex.Single

internal class GenerateCoursesBookingLinkFunction(
    private val service: Service
) : (String, GenerateCoursesBookingLinkParams) -> Single<ApiEnvelope<CoursesBookingLinkGoApiDto>> {
    override operator fun invoke(
        id: String,
        params: GenerateCoursesBookingLinkParams
    ) = service.generateCoursesBookingLink(id, params)
}
