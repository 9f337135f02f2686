/*
 * Exposes getClubsLimits as a (String, Long, Long) function, so invoking the request passes all
 * three arguments to the service in order.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubLimitGoApiDto

import io.reactivex.Single

internal class ClubsLimitsRequest(private val service: Service) :
    (String, Long, Long) -> Single<ApiEnvelope<List<ClubLimitGoApiDto>>> by service::getClubsLimits
