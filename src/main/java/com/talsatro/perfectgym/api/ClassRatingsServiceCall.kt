/*
 * Binds the given Service's getClassesRatings as a function; invoking it passes the String and
 * Long through and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClassRatingGoApiDto
import io.reactivex.Single

private class ClassRatingsServiceCall(service: Service) : (String, Long) -> Single<ApiEnvelope<List<ClassRatingGoApiDto>>> by service::getClassesRatings
