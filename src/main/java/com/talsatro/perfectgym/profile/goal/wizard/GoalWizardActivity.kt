/*
 * Hosts the goal wizard and sends both ways back through one callback, which turns them into
 * Cancel. Whether back steps inside the wizard or leaves it is decided by whatever handles that
 * event, not by the activity.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

/**
 * The goal wizard. Back, from the system or the toolbar arrow, steps back through the wizard; the
 * model leaves the wizard from its first step.
 */
class GoalWizardActivity : PgActivity() {
    private val model: PGModel<GoalWizard.State, GoalWizard.Event> = DI.provideGoalWizardModel()

    private val screen: GoalWizardScreen by lazy { GoalWizardScreen(this) }

    /**
     * It is created enabled (true), and nothing here disables it. Every system back therefore
     * becomes Cancel instead of finishing the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Cancel is pushed into the screen's own event relay, the same stream the wizard's
            // buttons feed.
            screen.eventS.accept(GoalWizard.Event.Navigation.Cancel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
        // It is added without a lifecycle owner, so it stays registered for the activity's whole
        // life.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The dispatcher is called instead of finish(), so the toolbar arrow reaches the same
            // Cancel callback as the system back.
            onBackPressedDispatcher.onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }
}
