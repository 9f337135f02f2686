/*
 * Maps the family-member QR code DTO to a GenerateQrCodeResponse with asGenerateQrCodeResponse,
 * the same conversion GenerateQrCodeForUserMapper applies.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateQrCodeGoApiDto

object GenerateQrCodeForFamilyMemberMapper : (GenerateQrCodeGoApiDto) -> GenerateQrCodeResponse by { dto ->
    asGenerateQrCodeResponse(dto)
}
