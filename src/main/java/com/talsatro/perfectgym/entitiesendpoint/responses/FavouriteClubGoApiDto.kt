/*
 * Favourite club entry, with a deletion flag and a timestamp.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class FavouriteClubGoApiDto(
    val timestamp: Long,
    val isDeleted: Boolean,
    val clubId: Long
)
