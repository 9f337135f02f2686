/*
 * Hosts the class-details screen and ties it to its model. onCreate installs the screen as
 * content, makes its toolbar the action bar with a back arrow, binds the DI-provided model to the
 * screen, attaches event logging and sets up the bottom navigation bar. Every onStart pushes a
 * Refresh event into the model, so the data is reloaded each time the activity becomes visible
 * again.
 */
package com.talsatro.perfectgym.classes.details

import android.os.Bundle
import android.view.MenuItem
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logClassesDetailsEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClassesDetailsActivity : PgActivity() {

    private val model: PGModel<ClassesDetails.State, ClassesDetails.Event> = DI.provideClassesDetailsModel()
    private val screen by lazy { ClassesDetailsScreen(this) }

    /**
     * The steps run in the order written, after super.onCreate. The lazy screen is built on first
     * access in setContent, and the later steps reuse that same instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)
        .also { setContent(screen) }
        .also { setupToolbar() }
        .also { bind(model, screen) }
        .also { bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logClassesDetailsEvent) }
        .also { setupBottomBarModel(screen.bottomNavigationBar) }

    /**
     * The home id is the toolbar back arrow. Routing it through the dispatcher lets registered
     * back callbacks run, and returning true marks the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        onBackPressedDispatcher.onBackPressed()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    /**
     * Refresh is pushed on every start, including returning from another screen, not only on first
     * creation.
     */
    override fun onStart() = super.onStart().also { model.eventS.put(ClassesDetails.Event.Refresh) }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
