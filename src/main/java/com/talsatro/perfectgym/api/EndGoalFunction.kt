/*
 * Forwards an end-goal request to the service and returns the enveloped DTO untouched, with no
 * unwrapping; EndGoalResponseMapper is the matching converter for the DTO inside the envelope.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.EndGoalParam
import com.talsatro.perfectgym.entitiesendpoint.responses.EndGoalGoApiDto
import io.reactivex.Single

internal class EndGoalFunction(private val service: Service) : (String, EndGoalParam) -> Single<ApiEnvelope<EndGoalGoApiDto>> {
    override operator fun invoke(id: String, params: EndGoalParam): Single<ApiEnvelope<EndGoalGoApiDto>> {
        return service.endGoal(id, params)
    }
}
