/*
 * Turns database clubs into list items and map items, each with the distance from the user
 * formatted in the chosen units and a favourite flag. Both builders go through withDistances,
 * which measures each club from the user's location and sorts by that distance.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.data.ClubItem
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.MapClubItem
import com.talsatro.perfectgym.units.formatDistance

/**
 * Clubs nearest first when the user's location is known, otherwise in the given order.
 */
fun List<DbClub>.toClubItems(userLocation: Location?, units: UnitSystem, favoriteClubsId: Set<Long>): List<ClubItem> =
    withDistances(userLocation).map { (club, distance) ->
        ClubItem(club.id, club.name, favoriteClubsId.contains(club.id), club.address, distance?.formatDistance(units))
    }

fun List<DbClub>.toMapClubItems(userLocation: Location?, units: UnitSystem, favoriteClubsId: Set<Long>): List<MapClubItem> =
    withDistances(userLocation).map { (club, distance) ->
        MapClubItem(club.id, club.name, club.address, distance?.formatDistance(units), favoriteClubsId.contains(club.id), club.location)
    }

/**
 * sortedBy puts null distances first and keeps equal elements in place. Without a user location
 * every distance is null, so the input order stays.
 */
private fun List<DbClub>.withDistances(userLocation: Location?): List<ClubAndDistance> =
    map { ClubAndDistance(it, userLocation?.distanceInMetersTo(it.location)) }
        .sortedBy { it.distance }

/**
 * distanceBetween writes metres into the first slot of the array, and the float is then widened to
 * a double.
 */
private fun Location.distanceInMetersTo(other: Location): Double =
    FloatArray(1)
        .also { android.location.Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, it) }
        .first()
        .toDouble()
