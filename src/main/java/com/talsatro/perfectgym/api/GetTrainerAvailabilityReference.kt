/*
 * Exposes Service.getPersonalTrainingBlocks as a five-argument function value that keeps the
 * Service given at construction.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingBlockGoApiDto
import io.reactivex.Single

internal class GetTrainerAvailabilityReference(
    private val service: Service
): (String, Long, Long, String, String) -> Single<ApiEnvelope<List<PersonalTrainingBlockGoApiDto>>> {

    override operator fun invoke(p1: String, p2: Long, p3: Long, p4: String, p5: String): Single<ApiEnvelope<List<PersonalTrainingBlockGoApiDto>>> {
        // All five arguments are forwarded positionally, so callers must supply them in the order
        // getPersonalTrainingBlocks expects. The Single is returned unchanged.
        return service.getPersonalTrainingBlocks(p1, p2, p3, p4, p5)
    }
}
