/*
 * Opens the classes filter screen. It builds the view, makes the view's toolbar the action bar
 * with a back arrow, then binds the view to the filter model and sends its events to the event
 * logger.
 */
package com.talsatro.perfectgym.classes.filter

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logClassesFilterEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClassesFilterActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = ClassesFilterScreen(this)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()

        bind(DI.provideClassesFilterModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logClassesFilterEvent)
    }
}
