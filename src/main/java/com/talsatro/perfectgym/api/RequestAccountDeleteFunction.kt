/*
 * Adapts Service.requestAccountDelete to a (String) -> Completable and passes the token straight
 * through.
 */
package com.talsatro.perfectgym.api

import io.reactivex.Completable

internal class RequestAccountDeleteFunction(private val service: Service)
    : (String) -> Completable {

    override fun invoke(token: String) = service.requestAccountDelete(token)
}
