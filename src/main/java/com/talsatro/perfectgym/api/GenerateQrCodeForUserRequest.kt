/*
 * Turns service.generateQrCode into a (token, userId) function, while the family-member request
 * also passes a member id.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateQrCodeGoApiDto

import io.reactivex.Single

class GenerateQrCodeForUserRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<GenerateQrCodeGoApiDto>> by { token, userId ->
        service.generateQrCode(token, userId)
    }
