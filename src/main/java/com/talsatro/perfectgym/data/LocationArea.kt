package com.talsatro.perfectgym.data

/**
 * The part of the map on screen, by its south-west and north-east corners.
 */
data class LocationArea(
    val southwest: Location,
    val northeast: Location
)
