/*
 * Exposes Service.getClassesParticipants as a two-argument function value that forwards its
 * arguments unchanged and returns the service's Single of an ApiEnvelope.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClassWhoIsInGoApiDto
import io.reactivex.Single

private class ClassParticipantsServiceCall(service: Service) : (String, Long) -> Single<ApiEnvelope<List<ClassWhoIsInGoApiDto>>> by service::getClassesParticipants
