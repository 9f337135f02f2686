/*
 * Invoking this object converts a GenerateReferralGoApiDto into a GenerateReferralResponse by
 * passing it to asGenerateReferralResponse.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateReferralGoApiDto

object GenerateReferralMapper : (GenerateReferralGoApiDto) -> GenerateReferralResponse by { dto ->
    asGenerateReferralResponse(dto)
}
