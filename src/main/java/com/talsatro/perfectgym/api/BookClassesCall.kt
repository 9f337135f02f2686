/*
 * Wraps Service's class-booking request as a function whose Single emits the booking DTO inside an
 * ApiEnvelope.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.BookClassParams
import com.talsatro.perfectgym.entitiesendpoint.responses.BookClassGoApiDto
import io.reactivex.Single

class BookClassesCall(
        private val service: Service
) : (String, BookClassParams) -> Single<ApiEnvelope<BookClassGoApiDto>> {

    /**
     * Both arguments go to Service in the same order, and nothing here checks or changes them.
     */
    override fun invoke(clubId: String, bookClassParams: BookClassParams) = service.bookClasses(clubId, bookClassParams)
}
