/*
 * Turns a create-contract link DTO into a CreateContractLink, exposed as a singleton function so
 * it can be passed wherever a function value is expected.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.CreateContractLink
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateCreateContractLinkGoApiDto

internal object CreateContractLinkMapper : (GenerateCreateContractLinkGoApiDto) -> CreateContractLink {
    override operator fun invoke(dto: GenerateCreateContractLinkGoApiDto) = dto.asCreateContractResponse()
}
