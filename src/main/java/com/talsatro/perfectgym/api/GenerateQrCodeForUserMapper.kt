/*
 * Maps the user QR code DTO to a GenerateQrCodeResponse with asGenerateQrCodeResponse, the same
 * call the family-member mapper makes.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateQrCodeGoApiDto

object GenerateQrCodeForUserMapper : (GenerateQrCodeGoApiDto) -> GenerateQrCodeResponse by { dto ->
    asGenerateQrCodeResponse(dto)
}
