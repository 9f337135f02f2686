/*
 * Exposes Service.getAvailableSlots as a function value; each invoke passes all five arguments on
 * in order and returns the service's Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingGoApiDto
import io.reactivex.Single

private class AvailableSlotsServiceCall(service: Service): (String, Long, Long, String, String) -> Single<ApiEnvelope<List<PersonalTrainingGoApiDto>>> by service::getAvailableSlots
