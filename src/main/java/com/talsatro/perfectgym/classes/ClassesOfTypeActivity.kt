/*
 * Hosts the classes screen and links the lazily built ClassesScreen to a PGModel from DI, wiring
 * event logging, the toolbar and the bottom bar in onCreate. Each onStart pushes a Refresh event
 * into the model. The toolbar home arrow and system back both go through the back dispatcher,
 * whose callback finishes the activity.
 */
package com.talsatro.perfectgym.classes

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
import com.talsatro.perfectgym.util.classesEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClassesOfTypeActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        bind(model, screen)
        bindLogger(
            screen = screen,
            eventLogger = DI.provideEventLogger(this),
            FirebaseLogger::classesEvent
        )
        setupToolbar(screen)
        setupBottomBarModel(screen.bottomNavigation)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including a return from the background, not only after
        // onCreate.
        model.eventS put Classes.Event.Refresh
    }

    private fun setupToolbar(screen: ClassesScreen) {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        handleBackOption(item) || super.onOptionsItemSelected(item)

    /**
     * This yields true only for the home item, and that result makes onOptionsItemSelected skip
     * the superclass handling.
     */
    private fun handleBackOption(item: MenuItem) =
        (item.itemId == android.R.id.home).also {
            if (it) onBackPressedDispatcher.onBackPressed()
        }

    private val screen by lazy { ClassesScreen(this) }
    private val model: PGModel<Classes.State, Classes.Event> = DI.provideClassesModel()

    /**
     * It is enabled from the start and registered with this activity as lifecycle owner, so it
     * handles back only while the activity is started.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@ClassesOfTypeActivity.finish()
        }
    }
}
