/*
 * Captures the given Service, and invoke forwards its String and Long to getGoals, returning its
 * Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.GoalGoApiDto
import io.reactivex.Single

internal class GetGoalsReference(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<GoalGoApiDto>>> by service::getGoals
