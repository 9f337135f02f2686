/*
 * Wraps one optional online joining URL, which defaults to null when not given.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class OnlineJoiningGoApiDto(
    val onlineJoiningUrl: String? = null
)
