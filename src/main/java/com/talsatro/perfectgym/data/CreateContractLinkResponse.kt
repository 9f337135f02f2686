package com.talsatro.perfectgym.data

/**
 * Holds a single url string returned when a contract link is created.
 */
data class CreateContractLinkResponse(
    val url: String,
)

/**
 * The name the API layer and the newer app models use for CreateContractLinkResponse.
 */
typealias CreateContractLink = CreateContractLinkResponse
