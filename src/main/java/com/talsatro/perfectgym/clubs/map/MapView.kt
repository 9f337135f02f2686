/*
 * Shows club locations and the user's position on a Google map, and turns map and button
 * interaction into Map.Event values sent through eventS. The constructor asks the host activity's
 * map fragment for its map. When the map arrives, setupMapObject configures it, stores it in map
 * and wires the camera-idle, marker-click and button streams. Each render clears every marker and
 * redraws the clubs and the user marker; while map is still null, nothing is drawn. File-level
 * helpers convert between LatLng and Location and derive a zoom level from a radius.
 */
package com.talsatro.perfectgym.clubs.map

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.LocationArea
import com.talsatro.perfectgym.data.MapClubItem
import com.talsatro.perfectgym.databinding.MapViewBinding
import com.talsatro.perfectgym.util.getMapSingle
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), PGView<Map.State, Map.Event> {

    override val eventS: Relay<Map.Event> = PublishRelay.create<Map.Event>()

    private val binding = inflate(R.layout.map_view, true).let { MapViewBinding.bind(this) }

    private var map: GoogleMap? = null
    /**
     * Set in render before the markers are redrawn, so the highlighted pin always matches the
     * state being rendered.
     */
    private var selectedClubId: Long? = null
    /**
     * Set only once, so only the first user location moves the camera; later locations just move
     * the marker and update lastUserLocation.
     */
    private var isUserLocated: Boolean = false
    private var lastUserLocation: LatLng? = null

    /**
     * The context must be an Activity hosting a MapFragment with id mapFragment, or the casts
     * throw.
     */
    init {
        (context as Activity).fragmentManager.findFragmentById(R.id.mapFragment)
                .let { it as MapFragment }
                .let { it.getMapSingle() }
                .subscribeForever { setupMapObject(it) }
    }

    private fun setupMapObject(newMap: GoogleMap): Unit = with(newMap) {
        setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))
        uiSettings.apply {
            isCompassEnabled = true
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
        }
        isBuildingsEnabled = true
        isMyLocationEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        // Each time the camera stops moving, the visible bounds are sent as a CameraChange.
        getCameraIdleEvents()
                .map { projection.visibleRegion.area }
                .map { Map.Event.CameraChange(it) }
                .subscribeForever(eventS)
        // Only club markers carry a Long tag, so clicks on the user marker emit nothing. Returning
        // true consumes the click, so the map's default marker handling is skipped.
        setOnMarkerClickListener {
            (it.tag as? Long)?.let { eventS.accept(Map.Event.SelectClub(it)) }
            true
        }
        map = this
        // Does nothing until a user location has been rendered; after that it animates with
        // DEFAULT_RADIUS.
        binding.myLocationButton.throttledClicks().subscribeForever {
            lastUserLocation?.let {
                animateToLocation(it)
            }
        }
        binding.listButton.throttledClicks().map { Map.Event.ChooseList }.subscribeForever(eventS)
        binding.filterButton.throttledClicks().map { Map.Event.ChooseFilter }.subscribeForever(eventS)
    }

    override fun render(state: Map.State?) {
        binding.filterButton.visibility = if (state?.isFilterEnabled ?: false) View.VISIBLE else View.GONE
        selectedClubId = state?.selectedClubId
        renderItems(state?.mapClubItems ?: emptyList())
        // The radius is capped at 50 km: a scale of 120000 gives 50000, a scale of 2000 gives
        // 2000, and a missing scale gives 50000.
        val scale = state?.scale ?: 50000.0
        val radius = Math.min(scale, 50000.0)
        state?.userLocation?.let { renderUserLocation(it, radius) }
    }

    private fun renderItems(items: List<MapClubItem>) {
        // Removes the user marker as well, which is why render adds it again on every call.
        map?.clear()
        items.forEach { renderItem(it) }
    }

    private fun renderUserLocation(userLocation: Location, radiusMeters: Double = DEFAULT_RADIUS) {
        if (!isUserLocated) {
            isUserLocated = true
            animateToLocation(LatLng(userLocation.latitude, userLocation.longitude), radiusMeters)
        }
        lastUserLocation = userLocation.latLng
        // The anchor puts the point 73% down the icon on the location.
        map?.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_my_location))
                .anchor(0.5f, 0.73f)
                .zIndex(MY_LOCATION_Z_INDEX)
                .position(userLocation.latLng))
    }

    /**
     * A selected club gets the pin icon at z-index 1000, above the other clubs. Other clubs use
     * negative latitude as z-index: latitude 50 gives -50, which is drawn above latitude 52 at
     * -52.
     */
    private fun renderItem(item: MapClubItem) {
        addMarker(
                item,
                if (selectedClubId != null && selectedClubId == item.id)
                    IconProperties(R.drawable.ic_map_pin, Pair(0.5f, 0.73f), SELECTED_ITEM_Z_INDEX)
                else
                    // Markers further south are drawn on top of those further north
                    IconProperties(R.drawable.ic_map_club, Pair(0.5f, 1f), -item.location.latitude.toFloat())
        )?.tag = item.id
    }

    private fun addMarker(item: MapClubItem, iconProperties: IconProperties): Marker? =
            map?.addMarker(MarkerOptions()
                    .title(item.name)
                    .snippet(item.address)
                    .icon(BitmapDescriptorFactory.fromResource(iconProperties.icon))
                    .anchor(iconProperties.anchor.first, iconProperties.anchor.second)
                    .zIndex(iconProperties.zIndex)
                    .position(item.location.latLng))

    private fun animateToLocation(latLng: LatLng, radiusMeters: Double = DEFAULT_RADIUS) =
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, map!!.calculateZoomLevel(latLng, radiusMeters)))


    companion object {
        private const val DEFAULT_RADIUS = 50000.0
        private const val SELECTED_ITEM_Z_INDEX = 1000f
        private const val MY_LOCATION_Z_INDEX = 2000f
    }

}

// Zoom 16 corresponds to a 500 m radius; each zoom step doubles the covered radius
private fun GoogleMap.calculateZoomLevel(latLng: LatLng, radiusMeters: Double): Float {
    // The circle is added only to read back its radius and is removed before returning.
    val circle = this.addCircle(CircleOptions().center(LatLng(latLng.latitude, latLng.longitude)).radius(radiusMeters))
    val scale = circle.radius / 500
    // For example, 50000 m gives a scale of 100 and a zoom of about 9.36, and 2000 m gives a scale
    // of 4 and a zoom of 14.
    val zoomLevel = (16 - Math.log(scale)/ Math.log(2.0)).toFloat()
    circle.remove()
    return zoomLevel
}

/**
 * Each subscription replaces the map's single idle listener, and the stream never completes.
 */
private fun GoogleMap.getCameraIdleEvents() = Observable.create<Unit> {
    setOnCameraIdleListener { it.onNext(Unit) }
}

/**
 * Built from the south-west and north-east corners of the visible bounds.
 */
private val VisibleRegion.area: LocationArea
    get() = latLngBounds
            .let { LocationArea(it.southwest.location, it.northeast.location) }

private val LatLng.location: Location
    get() = Location(latitude, longitude)

private val Location.latLng
    get() = LatLng(latitude, longitude)
