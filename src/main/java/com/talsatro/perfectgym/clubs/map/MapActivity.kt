/*
 * Hosts the clubs map screen: it prepares Google Maps, shows a MapScreen, and wires that view to
 * the map model, to event logging and to the bottom and membership bars.
 */
package com.talsatro.perfectgym.clubs.map

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.setupMembershipBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logMapEvent
import com.google.android.gms.maps.MapsInitializer

class MapActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Maps initialisation must run before MapScreen is created so its map views find the
        // maps library initialised.
        MapsInitializer.initialize(this)

        // MapScreen exposes the bottom navigation and membership bar that are set up below.
        val view = MapScreen(this)
        setContent(view)

        val model = DI.provideMapModel()
        // Connects the model's states and the view's events, with MapScreen as the view side.
        bind(model, view)
        // Map events from the view are passed through logMapEvent to the event logger.
        bindLogger(view, DI.provideEventLogger(this), FirebaseLogger.Companion::logMapEvent)

        setupBottomBarModel(view.bottomNavigation)
        setupMembershipBarModel(view.clubsMapMembershipBar)
    }

}
