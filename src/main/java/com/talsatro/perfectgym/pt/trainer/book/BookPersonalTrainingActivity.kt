/*
 * Shows the personal-training booking screen, ties it to a model from DI and to an event logger,
 * then sets up its toolbar and bottom navigation. All wiring runs in onCreate, after the screen
 * has been set as content.
 */
package com.talsatro.perfectgym.pt.trainer.book

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.bookPersonalTrainingEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class BookPersonalTrainingActivity : PgActivity() {

    /**
     * Lazy, so the screen is built on first use in onCreate, once the activity exists to serve as
     * its context.
     */
    private val screen by lazy { BookPersonalTrainingScreen(this) }
    /**
     * Unlike the screen, the model is fetched when the activity object is constructed.
     */
    private val model = DI.provideBookPersonalTrainingsModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent(screen)

        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::bookPersonalTrainingEvent)

        setupToolbar()
        setupBottomBarModel(screen.bottomNavigation)
    }

    private fun setupToolbar() {
        // The screen's toolbar becomes the action bar before the back-arrow helper runs.
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
