/*
 * Wraps Service.removeTrainerFromFavourites as a (String, TrainerFavouriteParams) -> Completable
 * and forwards both arguments as given; nothing here subscribes to the result.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.TrainerFavouriteParams
import io.reactivex.Completable

internal class RemoveTrainerFromFavouritesFunction(private val service: Service)
    : (String, TrainerFavouriteParams) -> Completable {

    override fun invoke(token: String, params: TrainerFavouriteParams): Completable =
            service.removeTrainerFromFavourites(token, params)
}
