/*
 * Android view holding the map and the club picker. Both feed their events into this view's single
 * relay. The bottom bar and the membership bar are exposed for the host activity.
 */
package com.talsatro.perfectgym.clubs.map

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.databinding.MapScreenBinding
import com.talsatro.perfectgym.membershipbar.MembershipBarView
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The clubs on the map with the club picker over its bottom edge; both render the same state.
 */
class MapScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<Map.State, Map.Event> {

    /**
     * Carries the events of both child views.
     */
    override val eventS: Relay<Map.Event> = PublishRelay.create()

    private val binding: MapScreenBinding

    init {
        orientation = VERTICAL
        inflate(R.layout.map_screen, true)
        binding = MapScreenBinding.bind(this)
        binding.mapView.eventS.subscribeForever(eventS)
        binding.clubPicker.eventS.subscribeForever(eventS)
    }

    val bottomNavigation: BottomNavigationBar get() = binding.bottomNavigation
    val clubsMapMembershipBar: MembershipBarView get() = binding.clubsMapMembershipBar

    /**
     * Both children get the same state object, null included; nothing is filtered or changed here.
     */
    override fun render(state: Map.State?) {
        binding.mapView.render(state)
        binding.clubPicker.render(state)
    }
}
