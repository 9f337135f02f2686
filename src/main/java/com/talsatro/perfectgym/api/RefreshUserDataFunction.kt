/*
 * Adapts Service.refreshUserData to a plain (String) -> Completable, so callers can hold the call
 * as a function value.
 */
package com.talsatro.perfectgym.api

import io.reactivex.Completable

internal class RefreshUserDataFunction(private val service: Service)
    : (String) -> Completable {

    override fun invoke(token: String): Completable = service.refreshUserData(token)
}
