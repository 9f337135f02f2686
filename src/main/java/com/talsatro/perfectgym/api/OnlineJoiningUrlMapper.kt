/*
 * Reduces an OnlineJoiningGoApiDto to a String by forwarding to asOnlineJoiningUrl.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.OnlineJoiningGoApiDto

internal object OnlineJoiningUrlMapper : (OnlineJoiningGoApiDto) -> String by ::asOnlineJoiningUrl
