/*
 * Wraps the system location service: LocationManager registers one shared listener, which
 * republishes each fix as a Location on a relay that callers read through locationS. The relay
 * publishes without replay, so a subscriber sees only the fixes that arrive after it subscribed.
 */
package com.talsatro.perfectgym.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.os.Looper
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.Location
import io.reactivex.Observable

/**
 * Starts and stops the device's location updates.
 */
interface LocationRequester {
    fun requestLocationUpdates()
    fun cancelLocationUpdates()
}

/**
 * The device's location, as updates arrive.
 */
interface LocationPublisher {
    val locationS: Observable<Location>
}

/**
 * Location updates from the network provider (about once a minute or every 100 m), started only
 * after the user has granted the location permission.
 */
object LocationManager : LocationRequester, LocationPublisher {

    override val locationS: Relay<Location> = PublishRelay.create()

    /**
     * One listener instance serves both calls, so removeUpdates removes exactly what
     * requestLocationUpdates registered.
     */
    private val listener = LocationListener { locationS.accept(Location(it.latitude, it.longitude)) }

    private val systemLocationManager
        get() = DI.provideApplication().getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    /**
     * The permission lint check is suppressed, so the caller must hold the location permission
     * first; updates arrive on the main thread.
     */
    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates() {
        systemLocationManager.requestLocationUpdates(
            android.location.LocationManager.NETWORK_PROVIDER,
            60_000L,
            100f,
            listener,
            Looper.getMainLooper()
        )
    }

    override fun cancelLocationUpdates() = systemLocationManager.removeUpdates(listener)
}
