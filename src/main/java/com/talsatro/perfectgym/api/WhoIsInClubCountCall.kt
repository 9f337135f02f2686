/*
 * Invoking an instance with one String forwards to the injected Service's getWhoIsInClubCount and
 * returns a Single of an enveloped list of count DTOs.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubWhoIsInCountGoApiDto

import io.reactivex.Single

internal class WhoIsInClubCountCall(
    private val service: Service
) : (String) -> Single<ApiEnvelope<List<ClubWhoIsInCountGoApiDto>>> by service::getWhoIsInClubCount
