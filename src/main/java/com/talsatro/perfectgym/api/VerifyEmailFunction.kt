/*
 * Passes VerifyEmailParams to Service.verifyEmail without a token and returns a Single of
 * ApiEnvelope<VerifyEmailGoApiDto>; nothing here subscribes or unwraps the envelope.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.VerifyEmailParams
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiDto
import io.reactivex.Single

internal class VerifyEmailFunction(private val service: Service)
    : (VerifyEmailParams) -> Single<ApiEnvelope<VerifyEmailGoApiDto>> {

    override fun invoke(params: VerifyEmailParams) = service.verifyEmail(params)
}
