/*
 * Invoking an instance with a String and ClassesTypeFavouriteParams forwards to the injected
 * Service's removeClassesTypeFromFavourites, and the result is a Completable that carries no
 * payload.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ClassesTypeFavouriteParams

import io.reactivex.Completable

internal class RemoveClassesTypeFromFavouritesCall(private val service: Service) : (String, ClassesTypeFavouriteParams) -> Completable
by service::removeClassesTypeFromFavourites
