/*
 * Captures the given Service, and invoke forwards its String and Long to getFavouriteClubs,
 * returning that Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteClubGoApiDto
import io.reactivex.Single

internal class GetFavouriteClubsReference(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<FavouriteClubGoApiDto>>> by service::getFavouriteClubs
