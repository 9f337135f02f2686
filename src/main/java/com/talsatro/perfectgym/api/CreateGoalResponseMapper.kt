/*
 * Maps a goal-creation DTO to a CreateGoalResponse by calling the DTO's conversion; the object
 * keeps no state between calls.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.CreateGoalResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.CreateGoalGoApiDto

internal object CreateGoalResponseMapper : (CreateGoalGoApiDto) -> CreateGoalResponse {
    override operator fun invoke(dto: CreateGoalGoApiDto): CreateGoalResponse {
        return dto.asCreateGoalResponse()
    }
}
