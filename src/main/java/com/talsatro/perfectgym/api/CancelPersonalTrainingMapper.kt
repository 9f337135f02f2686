/*
 * A function object that maps a personal-training cancellation DTO to
 * CancelPersonalTrainingResponse using asCancelPersonalTrainingResponse.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.CancelPersonalTrainingResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.CancelPersonalTrainingGoApiDto

object CancelPersonalTrainingMapper : (CancelPersonalTrainingGoApiDto) -> CancelPersonalTrainingResponse {

    override fun invoke(dto: CancelPersonalTrainingGoApiDto) = dto.asCancelPersonalTrainingResponse()

}
