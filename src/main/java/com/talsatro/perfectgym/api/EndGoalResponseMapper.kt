/*
 * Converts an EndGoalGoApiDto into the EndGoalResponse model via the DTO's conversion extension.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.EndGoalGoApiDto

internal object EndGoalResponseMapper : (EndGoalGoApiDto) -> EndGoalResponse {
    override operator fun invoke(dto: EndGoalGoApiDto): EndGoalResponse {
        return dto.asEndGoalResponse()
    }
}
