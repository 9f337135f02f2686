package com.talsatro.perfectgym.entitiesendpoint

/**
 * Holds one link string, and data-class equality compares that string alone.
 */
data class GenerateCreateContractLinkGoApiDto(
    val createContractLink: String
)
