/*
 * Requests a contract freeze link for an id through the service and returns the enveloped DTO that
 * ContractFreezeLinkMapper converts; invoke's return type is inferred from the service call, so it
 * must keep matching the declared function type.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateContractFreezeLinkParams
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateContractFreezeLinkGoApiDto
import io.reactivex.Single

internal class GenerateContractFreezeLinkFunction(
    private val service: Service
) : (String, GenerateContractFreezeLinkParams) -> Single<ApiEnvelope<GenerateContractFreezeLinkGoApiDto>> {
    override operator fun invoke(
        id: String,
        params: GenerateContractFreezeLinkParams
    ) = service.generateContractFreezeLink(id, params)
}
