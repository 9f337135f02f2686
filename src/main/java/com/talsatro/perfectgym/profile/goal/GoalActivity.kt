/*
 * Hosts the goal screen. It builds a goal model from DI and creates GoalScreen on first use. In
 * onCreate it shows the screen, sets up the toolbar and binds the model to the screen. It then
 * sends the screen's events to the event logger, connects the bottom navigation and takes over
 * back handling.
 */
package com.talsatro.perfectgym.profile.goal

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logGoalEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class GoalActivity : PgActivity() {
    /**
     * A new model is made for each activity instance when the activity is constructed, which
     * happens before onCreate.
     */
    private val model: PGModel<Goal.State, Goal.Event> = DI.provideGoalModel
        .invoke()

    private val screen: GoalScreen by lazy { GoalScreen(this) }

    /**
     * Always enabled, so a back press while this activity is shown just finishes it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to the screen creates it here, and the toolbar and bottom navigation
        // calls below read views from it.
        setContent(screen)
        setupToolbar()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::logGoalEvent)
        setupBottomBarModel(screen.bottomNavigation)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sending the toolbar arrow through the dispatcher makes it act the same as the
                // system back button.
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
