/*
 * Exposes the given Service's getClassesTypeTags as a function value; each invoke forwards the
 * String and Long unchanged and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClassTypeTagGoApiDto
import io.reactivex.Single

private class ClassTypeTagsServiceCall(service: Service): (String, Long) -> Single<ApiEnvelope<List<ClassTypeTagGoApiDto>>> by service::getClassesTypeTags
