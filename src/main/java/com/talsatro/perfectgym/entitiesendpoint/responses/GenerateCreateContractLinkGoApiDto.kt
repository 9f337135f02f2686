/*
 * Holds one non-null create-contract link string, compared by value.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GenerateCreateContractLinkGoApiDto(
    val createContractLink: String
)
