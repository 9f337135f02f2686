/*
 * Response body carrying one generated link for freezing a contract.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GenerateContractFreezeLinkGoApiDto(
    val contractFreezeLink: String
)
