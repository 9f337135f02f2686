package com.talsatro.perfectgym.entitiesendpoint

/**
 * A null URL, the default, means no online joining link was given.
 */
data class OnlineJoiningGoApiDto(
    val onlineJoiningUrl: String? = null
)
