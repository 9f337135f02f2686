/*
 * Hosts the class rating screen. It binds the rating model to a lazily built screen, logs the
 * screen's events, and asks the model to refresh each time the activity starts.
 */
package com.talsatro.perfectgym.classes.rating

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logRateClassEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

/**
 * CLASSES_RATING: the attended classes waiting for a rating.
 */
class RateClassActivity : PgActivity() {

    /**
     * The model is taken when the activity is constructed, so onStart can always send to it.
     */
    private val model = DI.provideRateClassModel()
    private val screen by lazy { RateClassScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen has to be the content before its toolbar is made the action bar.
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logRateClassEvent)
    }

    /**
     * The toolbar's up arrow acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, so returning to the screen reloads the pending ratings.
        model.eventS put RateClass.Event.Refresh
    }
}
