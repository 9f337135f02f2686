/*
 * Hosts the trainers filter screen. onCreate sets the screen as content, makes its toolbar the
 * action bar with a back arrow, binds the screen to the filter model, attaches an event logger
 * that reports trainersFilterEvent, and wires the bottom bar. The screen is created lazily on
 * first access, so the setContent call is what builds it.
 */
package com.talsatro.perfectgym.pt.filter

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.trainersFilterEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class PtTrainersFilterActivity : PgActivity() {

    private val model = DI.providePtTrainersFilterModel()
    private val screen: PtTrainersFilterScreen by lazy { PtTrainersFilterScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the later steps, which all read views from the same screen.
        setContent(screen)
        setupToolbar()
        bind(model, screen)
        bindLogger(
            screen,
            DI.provideEventLogger(this),
            FirebaseLogger.Companion::trainersFilterEvent,
        )
        setupBottomBarModel(screen.bottomNavigation)
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
