package com.talsatro.perfectgym.data

/**
 * A club as the map and its club picker show it.
 */
data class MapClubItem(
    val id: Long,
    val name: String,
    val address: String,
    val distanceFormatted: String?,
    val isFavourite: Boolean,
    val location: Location
)
