/*
 * Shows one trainer's details. The activity builds a TrainerDetailsScreen and makes its toolbar
 * the action bar with a back arrow. It then binds the screen both to the trainer details model and
 * to the event logger, which names the screen's events for analytics.
 */
package com.talsatro.perfectgym.trainers.details

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logTrainerDetailsEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class TrainerDetailsActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = TrainerDetailsScreen(this)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()

        bind(DI.provideTrainerDetailsModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logTrainerDetailsEvent)
    }
}
