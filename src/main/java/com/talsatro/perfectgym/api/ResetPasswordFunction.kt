/*
 * Adapts Service.resetPassword to a one-argument function; unlike most of its neighbours it takes
 * no token, only RequestPasswordResetLinkParams.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.RequestPasswordResetLinkParams
import io.reactivex.Completable

internal class ResetPasswordFunction(private val service: Service)
    : (RequestPasswordResetLinkParams) -> Completable {

    override fun invoke(params: RequestPasswordResetLinkParams) = service.resetPassword(params)
}
