/*
 * Wraps Service's add-trainer-to-favourites request as a function of user token and trainer params
 * that hands back the service's Completable directly.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.TrainerFavouriteParams
import io.reactivex.Completable

class AddTrainerToFavouritesCall(
        private val service: Service
) : (String, TrainerFavouriteParams) -> Completable {

    override fun invoke(userToken: String, trainerFavouriteParams: TrainerFavouriteParams): Completable = service.addTrainerToFavourites(userToken, trainerFavouriteParams)
}
