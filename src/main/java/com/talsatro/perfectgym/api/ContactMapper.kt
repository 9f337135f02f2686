/*
 * Converts a ClubContactGoApiDto into a DbContact; every call is forwarded to asContact.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubContactGoApiDto

internal object ContactMapper : (ClubContactGoApiDto) -> DbContact by ::asContact
