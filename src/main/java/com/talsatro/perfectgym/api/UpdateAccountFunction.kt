/*
 * Forwards a token and UpdateAccountParams to Service.updateAccount and returns its Single of
 * ApiEnvelope<UpdateAccountGoApiDto>; unlike the Completable functions it yields a body, whose dto
 * type is the input UpdateAccountResponseMapper accepts.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.entitiesendpoint.responses.UpdateAccountGoApiDto
import io.reactivex.Single

internal class UpdateAccountFunction(private val service: Service)
    : (String, UpdateAccountParams) -> Single<ApiEnvelope<UpdateAccountGoApiDto>> {

    override fun invoke(token: String, params: UpdateAccountParams) = service.updateAccount(token, params)
}
