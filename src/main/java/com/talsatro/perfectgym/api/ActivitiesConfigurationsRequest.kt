/*
 * Turns service.getActivitiesConfigurations into a (token, userId) function that passes both
 * arguments through and returns a Single of the enveloped tracking configuration DTOs.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityConfigurationGoApiDto

import io.reactivex.Single

class ActivitiesConfigurationsRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<TrackingServiceActivityConfigurationGoApiDto>>> by { token, userId ->
        service.getActivitiesConfigurations(token, userId)
    }
