/*
 * Passes a token and SelectMembershipContextParams to Service.selectRemoteAccount and exposes the
 * call as a (String, SelectMembershipContextParams) -> Completable function value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.SelectMembershipContextParams
import io.reactivex.Completable

internal class SelectRemoteAccountFunction(private val service: Service)
    : (String, SelectMembershipContextParams) -> Completable {

    override fun invoke(token: String, params: SelectMembershipContextParams) =
            service.selectRemoteAccount(token, params)
}
