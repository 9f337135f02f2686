/*
 * Holds the one club ID that is sent as request parameters.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ClubFavouriteParams(
    val clubId: Long
)
