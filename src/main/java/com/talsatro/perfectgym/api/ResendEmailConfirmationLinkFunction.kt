/*
 * Forwards a token and a ResendEmailConfirmationLinkParams body to
 * Service.resendEmailConfirmationLink and returns its Completable, so callers can treat the call
 * as a plain function value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ResendEmailConfirmationLinkParams
import io.reactivex.Completable

internal class ResendEmailConfirmationLinkFunction(private val service: Service)
    : (String, ResendEmailConfirmationLinkParams) -> Completable {

    override fun invoke(token: String, body: ResendEmailConfirmationLinkParams): Completable
            = service.resendEmailConfirmationLink(token, body)
}
