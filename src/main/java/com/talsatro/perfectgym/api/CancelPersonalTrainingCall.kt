/*
 * Wraps Service's cancel-personal-training request as a function of user token and cancel params.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.responses.CancelPersonalTrainingGoApiDto
import io.reactivex.Single

class CancelPersonalTrainingCall(private val service: Service) :
    (String, CancelPersonalTrainingParams) -> Single<ApiEnvelope<CancelPersonalTrainingGoApiDto>> {

    /**
     * Both arguments are forwarded in order, and the Single of the enveloped
     * CancelPersonalTrainingGoApiDto is returned as Service gives it.
     */
    override fun invoke(userToken: String, cancelPersonalTrainingParams: CancelPersonalTrainingParams) =
        service.cancelPersonalTraining(userToken, cancelPersonalTrainingParams)
}
