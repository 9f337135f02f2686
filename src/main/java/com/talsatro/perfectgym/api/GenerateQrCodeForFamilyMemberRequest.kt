/*
 * Turns service.generateQrCodeForFamilyMember into a (token, userId, familyMemberId) function,
 * forwarding the arguments in that order and returning the enveloped DTO Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateQrCodeGoApiDto

import io.reactivex.Single

class GenerateQrCodeForFamilyMemberRequest(private val service: Service) :
    (String, Long, Long) -> Single<ApiEnvelope<GenerateQrCodeGoApiDto>> by { token, userId, familyMemberId ->
        service.generateQrCodeForFamilyMember(token, userId, familyMemberId)
    }
