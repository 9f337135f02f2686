/*
 * Wraps Service's add-club-to-favourites request as a (String, ClubFavouriteParams) function that
 * returns the service's Completable without changing it.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ClubFavouriteParams
import io.reactivex.Completable

class AddClubToFavouritesCall(
        private val service: Service
) : (String, ClubFavouriteParams) -> Completable {

    override fun invoke(userToken: String, favouriteParams: ClubFavouriteParams): Completable = service.addClubToFavourites(userToken, favouriteParams)
}
