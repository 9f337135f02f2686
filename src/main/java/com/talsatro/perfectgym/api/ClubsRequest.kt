/*
 * Exposes the service's getClubs as a (String, Long) function, so invoking the request returns
 * that call's envelope Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubGoApiDto

import io.reactivex.Single

internal class ClubsRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<ClubGoApiDto>>> by service::getClubs
