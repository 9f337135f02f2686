/*
 * Publishes network availability as a stream. The singleton callback pushes true or false into a
 * BehaviorRelay, which replays the latest value to each new subscriber.
 */
package com.talsatro.perfectgym.network

import android.net.ConnectivityManager
import android.net.Network
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * Whether the device has a network connection.
 */
interface NetworkStatusPublisher {
    val isNetworkAvailableS: Observable<Boolean>
}

/**
 * Registered as the default network callback: reports true when the default network comes up and
 * false when it is lost.
 */
object NetworkCallback : ConnectivityManager.NetworkCallback(), NetworkStatusPublisher {

    /**
     * The relay is empty until the first callback, so a subscriber sees nothing before the system
     * reports a network.
     */
    override val isNetworkAvailableS: Relay<Boolean> = BehaviorRelay.create()

    override fun onAvailable(network: Network) = isNetworkAvailableS.accept(true)

    override fun onLost(network: Network) = isNetworkAvailableS.accept(false)
}
