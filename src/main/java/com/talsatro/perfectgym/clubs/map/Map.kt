/*
 * Contract of the clubs map screen. The state holds the clubs to draw, the selected club, the
 * user's position, the scale and whether the filter is offered. The events are the map's user
 * actions.
 */
package com.talsatro.perfectgym.clubs.map

import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.LocationArea
import com.talsatro.perfectgym.data.MapClubItem

interface Map {

    /**
     * scale is the radius in metres the camera first shows around the user.
     */
    data class State(
        val mapClubItems: List<MapClubItem>,
        val selectedClubId: Long?,
        val userLocation: Location?,
        val scale: Double?,
        val isFilterEnabled: Boolean
    )

    sealed class Event {
        data class SelectClub(val clubId: Long) : Event()
        data class ChooseClubDetails(val clubId: Long) : Event()
        data class CameraChange(val area: LocationArea) : Event()
        data object ChooseList : Event()
        data object ChooseFilter : Event()
    }
}

/**
 * How a marker is drawn: the icon resource, the anchor as an x and y pair, and the drawing order.
 */
internal data class IconProperties(
    val icon: Int,
    val anchor: Pair<Float, Float>,
    val zIndex: Float
)
