/*
 * Converts a ClubPhotoGoApiDto into a DbClubPhoto; each call is forwarded to asClubPhoto.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubPhotoGoApiDto

internal object ClubPhotoMapper : (ClubPhotoGoApiDto) -> DbClubPhoto by ::asClubPhoto
