/*
 * Hosts the timetable. It builds the screen lazily, binds it to the classes model, logs the
 * screen's events and wires the bottom bar. It sends Refresh on each start and ChooseFilter from
 * the toolbar menu.
 */
package com.talsatro.perfectgym.classes

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.classesEvent
import com.talsatro.perfectgym.util.put

/**
 * The classes module: the timetable of the member's clubs, with the filter in the toolbar menu.
 */
class ClassesActivity : PgActivity() {

    private val screen by lazy { ClassesScreen(this) }
    /**
     * The model is provided when the activity object is created, before onCreate runs.
     */
    private val model: PGModel<Classes.State, Classes.Event> = DI.provideClassesModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::classesEvent)
        setupBottomBarModel(screen.bottomNavigation)
    }

    override fun onStart() {
        super.onStart()
        // Refreshing in onStart reloads the classes each time the activity becomes visible again,
        // not only when it is first created.
        model.eventS put Classes.Event.Refresh
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.classes_menu, menu)
        return true
    }

    /**
     * Only the filter item is handled here; every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.show_classes_filter_action) {
            model.eventS put Classes.Event.ChooseFilter
            true
        } else super.onOptionsItemSelected(item)
}
