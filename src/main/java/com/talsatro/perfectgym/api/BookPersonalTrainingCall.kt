/*
 * Wraps Service's personal-training booking request as a function of user token and booking
 * params.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.responses.BookPersonalTrainingGoApiDto
import io.reactivex.Single

class BookPersonalTrainingCall(private val service: Service) : (String, BookPersonalTrainingParams) -> Single<ApiEnvelope<BookPersonalTrainingGoApiDto>> {

    /**
     * The return type comes from Service, and the supertype fixes it as a Single of an enveloped
     * BookPersonalTrainingGoApiDto.
     */
    override fun invoke(userToken: String, personalTrainingParams: BookPersonalTrainingParams) =
            service.bookPersonalTraining(userToken, personalTrainingParams)

}
