/*
 * Exposes removing a club from favourites as a two-argument function that passes the token and
 * ClubFavouriteParams to Service unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ClubFavouriteParams
import io.reactivex.Completable

internal class RemoveClubFromFavouritesFunction(private val service: Service)
    : (String, ClubFavouriteParams) -> Completable {

    override fun invoke(token: String, params: ClubFavouriteParams) =
            service.removeClubFromFavourites(token, params)
}
