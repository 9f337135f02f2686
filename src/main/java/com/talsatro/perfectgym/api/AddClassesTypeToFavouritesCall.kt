/*
 * Wraps Service's add-classes-type-to-favourites request as a two-argument function value, so
 * callers can hold it and invoke it with a token and params.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ClassesTypeFavouriteParams
import io.reactivex.Completable

class AddClassesTypeToFavouritesCall(
        private val service: Service
) : (String, ClassesTypeFavouriteParams) -> Completable {

    override fun invoke(userToken: String, clubType: ClassesTypeFavouriteParams): Completable = service.addClassesTypeToFavourites(userToken, clubType)
}
