/*
 * Captures the given Service, and invoke forwards its String and two Long arguments to
 * getOpeningHours, returning that Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubOpeningHoursGoApiDto
import io.reactivex.Single

internal class GetOpeningHoursReference(private val service: Service) : (String, Long, Long) -> Single<ApiEnvelope<List<ClubOpeningHoursGoApiDto>>> by service::getOpeningHours
