/*
 * Converts a ClubUrlGoApiDto into a DbUrl by forwarding to asUrl.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubUrlGoApiDto

internal object UrlMapper : (ClubUrlGoApiDto) -> DbUrl by ::asUrl
