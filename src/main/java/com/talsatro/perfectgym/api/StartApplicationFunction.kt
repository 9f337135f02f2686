/*
 * Adapts Service.startApplication to a (String) -> Completable that takes only the token.
 */
package com.talsatro.perfectgym.api

import io.reactivex.Completable

internal class StartApplicationFunction(private val service: Service)
    : (String) -> Completable {

    override fun invoke(token: String) = service.startApplication(token)
}
