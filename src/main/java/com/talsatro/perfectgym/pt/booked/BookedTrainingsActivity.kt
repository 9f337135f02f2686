/*
 * Hosts the booked trainings screen. onCreate builds the screen, makes its toolbar the action bar
 * with a back arrow, and connects it to the model, the event logger and the bottom bar; onStart
 * asks the model to refresh.
 */
package com.talsatro.perfectgym.pt.booked

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logBookedTrainingsEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class BookedTrainingsActivity : PgActivity() {

    private val model = DI.provideBookedPersonalTrainingsModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = BookedTrainingsScreen(this)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()

        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logBookedTrainingsEvent)
        setupBottomBarModel(screen.bottomNavigation)
    }

    override fun onStart() {
        super.onStart()
        // This is sent on every start, not only the first, so the bookings are asked for again
        // each time the screen comes back into view.
        model.eventS.put(BookedPersonalTrainings.Event.Refresh)
    }
}
