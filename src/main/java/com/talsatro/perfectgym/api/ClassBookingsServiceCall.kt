/*
 * Wraps the given Service's getClassesBookings as a function; each call forwards the String and
 * Long unchanged and returns its Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClassBookingGoApiDto
import io.reactivex.Single

private class ClassBookingsServiceCall(service: Service) : (String, Long) -> Single<ApiEnvelope<List<ClassBookingGoApiDto>>> by service::getClassesBookings
