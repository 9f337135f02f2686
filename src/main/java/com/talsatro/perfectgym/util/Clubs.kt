/*
 * Club helpers for hiding, location and address. Postal code and city share one part of the
 * address, so line1 "Main 1", no postcode and city "Town" give "Main 1, Town".
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.Location

fun List<DbClub>.filterNotHidden(): List<DbClub> = filter { !it.isHidden }

/**
 * Builds a new Location on each read.
 */
val DbClub.location: Location
    get() = Location(latitude, longitude)

/**
 * The address parts that are set, street lines first, separated by commas.
 */
val DbClub.address: String
    get() = listOf(line1, line2, listOfNotNull(postalCode, city).joinToString(" "), country)
        .filterNot { it.isNullOrBlank() }
        .joinToString(", ")
