/*
 * Hosts the dashboard. It builds HomeScreen, binds it to the model that DI provides so that events
 * reach the model and states come back to the screen, logs the screen's events and attaches the
 * bottom navigation bar.
 */
package com.talsatro.perfectgym.home

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.home.Home.Event
import com.talsatro.perfectgym.home.Home.State
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logHomeEvent
import com.talsatro.perfectgym.util.put

class HomeActivity : PgActivity() {

    /**
     * The screen is lazy, so it is built with this activity as its context only when onCreate
     * first reads it.
     */
    private val screen: HomeScreen by lazy { HomeScreen(this) }
    private val model: PGModel<State, Event> = DI.provideHomeModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::logHomeEvent)
        setupBottomBarModel(screen.bottomNavigation)
    }

    /**
     * Every return to the dashboard checks for an app update and reloads the notifications count.
     */
    override fun onStart() {
        super.onStart()
        // Both events are sent after super.onStart, so the model receives them each time the
        // activity becomes visible again, not only on creation.
        model.eventS.put(Event.DashboardOpened)
        model.eventS.put(Event.RefreshNotifications)
    }
}
