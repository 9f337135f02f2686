/*
 * Requests a create-contract link for an id through the service and returns the enveloped DTO that
 * CreateContractLinkMapper converts; invoke's return type is inferred from the service call, so
 * both must stay aligned.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateCreateContractLinkGoApiDto
import io.reactivex.Single

internal class GenerateCreateContractLinkFunction(
    private val service: Service
) : (String, GenerateCreateContractLinkParams) -> Single<ApiEnvelope<GenerateCreateContractLinkGoApiDto>> {
    override operator fun invoke(
        id: String,
        params: GenerateCreateContractLinkParams
    ) = service.generateCreateContractLink(id, params)
}
