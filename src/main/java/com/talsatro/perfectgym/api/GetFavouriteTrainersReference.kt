/*
 * Captures the given Service, and invoke forwards its String and Long to getFavouriteTrainers,
 * returning the service's Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteInstructorGoApiDto
import io.reactivex.Single

internal class GetFavouriteTrainersReference(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<FavouriteInstructorGoApiDto>>> by service::getFavouriteTrainers
