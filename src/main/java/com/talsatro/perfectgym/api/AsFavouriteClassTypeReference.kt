/*
 * Singleton function object delegating invoke to asFavouriteClassType, so the mapper can be passed
 * as a value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteClassesTypeGoApiDto

internal object AsFavouriteClassTypeReference : (FavouriteClassesTypeGoApiDto) -> DbFavouriteClassType by ::asFavouriteClassType
