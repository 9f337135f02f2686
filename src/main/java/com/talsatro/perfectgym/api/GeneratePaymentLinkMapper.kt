/*
 * Converts a GeneratePaymentLinkGoApiDto into a GeneratePaymentLinkResponse by passing the whole
 * DTO to asGeneratePaymentLinkResult.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.GeneratePaymentLinkGoApiDto

object GeneratePaymentLinkMapper : (GeneratePaymentLinkGoApiDto) -> GeneratePaymentLinkResponse by { dto ->
    asGeneratePaymentLinkResult(dto)
}
