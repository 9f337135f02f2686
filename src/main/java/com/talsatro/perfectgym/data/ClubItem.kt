package com.talsatro.perfectgym.data

/**
 * A club as the club lists show it; distanceFormatted is null while the user's location is unknown.
 */
data class ClubItem(
    val id: Long,
    val name: String,
    val isFavourite: Boolean,
    val address: String,
    val distanceFormatted: String?
)
