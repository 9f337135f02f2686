/*
 * Exposes getClubsPhotos as a (String, Long, Long) function; invoking it forwards all three
 * arguments and returns the service's Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubPhotoGoApiDto

import io.reactivex.Single

internal class ClubsPhotosRequest(private val service: Service) :
    (String, Long, Long) -> Single<ApiEnvelope<List<ClubPhotoGoApiDto>>> by service:: getClubsPhotos
