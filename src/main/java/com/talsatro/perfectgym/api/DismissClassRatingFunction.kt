/*
 * Passes a class-rating dismissal for an id straight to the injected service; the returned
 * Completable carries no payload, only success or failure.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.DismissRatingParams
import io.reactivex.Completable

internal class DismissClassRatingFunction(private val service: Service) : (String, DismissRatingParams) -> Completable {
    override operator fun invoke(id: String, params: DismissRatingParams): Completable {
        return service.dismissClassRating(id, params)
    }
}
