/*
 * Wraps Service.getClasses as a function value; each call passes the String and both Longs on in
 * order and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClassGoApiDto
import io.reactivex.Single

private class ClassesServiceCall(service: Service): (String, Long, Long) -> Single<ApiEnvelope<List<ClassGoApiDto>>> by service::getClasses
