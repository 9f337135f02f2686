/*
 * Exposes Service.getTrainers as a (String, Long, Long) function value that keeps the Service
 * given at construction.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.InstructorGoApiDto
import io.reactivex.Single

internal class GetTrainersReference(
    private val service: Service
): (String, Long, Long) -> Single<ApiEnvelope<List<InstructorGoApiDto>>> {

    override operator fun invoke(p1: String, p2: Long, p3: Long): Single<ApiEnvelope<List<InstructorGoApiDto>>> {
        // All three arguments pass through in order, and the Single is returned unchanged.
        return service.getTrainers(p1, p2, p3)
    }
}
