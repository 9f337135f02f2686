package com.talsatro.perfectgym.data

/**
 * Holds a single non-null url string; construction requires a value.
 */
data class ContractFreezeLinkResponse(val url: String)

/**
 * The name the API layer and the newer app models use for ContractFreezeLinkResponse.
 */
typealias ContractFreezeLink = ContractFreezeLinkResponse
