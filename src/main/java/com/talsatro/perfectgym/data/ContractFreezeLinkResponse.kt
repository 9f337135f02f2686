package com.talsatro.perfectgym.data

/**
 * Holds a single non-null url string; construction requires a value.
 */
data class ContractFreezeLinkResponse(val url: String)
