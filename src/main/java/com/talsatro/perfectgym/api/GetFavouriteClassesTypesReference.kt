/*
 * Captures the given Service, and invoke passes its String and Long to getFavouriteClassesTypes,
 * returning that call's Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteClassesTypeGoApiDto
import io.reactivex.Single

internal class GetFavouriteClassesTypesReference(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<FavouriteClassesTypeGoApiDto>>> by service::getFavouriteClassesTypes
