/*
 * latLng builds a new Google Maps LatLng on every read and never caches it.
 */
package com.talsatro.perfectgym.data

import com.google.android.gms.maps.model.LatLng

/**
 * A point on the map, as the device reports it or as a club's address gives it.
 */
data class Location(val latitude: Double, val longitude: Double) {
    val latLng: LatLng
        get() = LatLng(latitude, longitude)
}
