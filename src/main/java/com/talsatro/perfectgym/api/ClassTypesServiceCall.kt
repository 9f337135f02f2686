/*
 * Binds Service.getClassesTypes as a three-argument function; invoking it calls getClassesTypes
 * with the same arguments and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeGoApiDto
import io.reactivex.Single

private class ClassTypesServiceCall(service: Service) : (String, Long, Long) -> Single<ApiEnvelope<List<ClassTypeGoApiDto>>> by service::getClassesTypes
