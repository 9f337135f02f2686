/*
 * Exposes the service's getClassesVisits as a (String, Long) function, so invoking the request
 * forwards both arguments and returns the envelope Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClassVisitGoApiDto

import io.reactivex.Single

internal class ClassesVisitsRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<ClassVisitGoApiDto>>> by service::getClassesVisits
