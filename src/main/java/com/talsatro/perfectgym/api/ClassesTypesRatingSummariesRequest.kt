/*
 * Wraps the service as a two-argument function: invoking it with a String and a Long calls
 * getClassesTypesRatingSummaries with the same arguments and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeRatingSummaryGoApiDto

import io.reactivex.Single

internal class ClassesTypesRatingSummariesRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<ClassTypeRatingSummaryGoApiDto>>> by service::getClassesTypesRatingSummaries
