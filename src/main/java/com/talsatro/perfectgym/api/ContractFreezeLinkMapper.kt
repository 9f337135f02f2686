/*
 * Adapts a contract-freeze link DTO into a ContractFreezeLink by delegating to the DTO's
 * conversion extension, usable wherever a plain function is expected.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateContractFreezeLinkGoApiDto

internal object ContractFreezeLinkMapper : (GenerateContractFreezeLinkGoApiDto) -> ContractFreezeLink {
    override operator fun invoke(dto: GenerateContractFreezeLinkGoApiDto) = dto.asContractFreezeResponse()
}
