/*
 * Exposes Service.getTrainersClubs as a (String, Long, Long) function value bound to the Service
 * given at construction.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.InstructorClubGoApiDto
import io.reactivex.Single

internal class GetTrainersClubsReference(
    private val service: Service
): (String, Long, Long) -> Single<ApiEnvelope<List<InstructorClubGoApiDto>>> {

    override operator fun invoke(p1: String, p2: Long, p3: Long): Single<ApiEnvelope<List<InstructorClubGoApiDto>>> {
        // The three arguments are forwarded positionally and unaltered, and the Single is returned
        // as the Service gives it.
        return service.getTrainersClubs(p1, p2, p3)
    }
}
