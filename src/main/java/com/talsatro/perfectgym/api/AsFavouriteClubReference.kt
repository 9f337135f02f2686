/*
 * Singleton function object whose invoke forwards each FavouriteClubGoApiDto unchanged to
 * asFavouriteClub.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.entitiesendpoint.responses.FavouriteClubGoApiDto

internal object AsFavouriteClubReference : (FavouriteClubGoApiDto) -> DbFavouriteClub by ::asFavouriteClub
