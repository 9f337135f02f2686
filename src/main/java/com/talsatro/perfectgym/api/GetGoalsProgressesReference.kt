/*
 * Captures the given Service, and invoke forwards its String and Long arguments to
 * getGoalsProgresses unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.GoalProgressGoApiDto
import io.reactivex.Single

internal class GetGoalsProgressesReference(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<GoalProgressGoApiDto>>> by service::getGoalsProgresses
