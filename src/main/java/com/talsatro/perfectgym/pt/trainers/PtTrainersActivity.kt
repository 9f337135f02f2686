/*
 * Hosts the trainers list: it builds the screen, makes its toolbar the action bar, and connects it
 * to a newly provided model, the event logger and the bottom bar. Unlike the other hosts, it shows
 * no back arrow and sends no refresh on start.
 */
package com.talsatro.perfectgym.pt.trainers

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logPtTrainersEvent

class PtTrainersActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = PtTrainersScreen(this)
        setContent(screen)
        setSupportActionBar(screen.toolbar)

        bind(DI.providePtTrainersModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logPtTrainersEvent)
        setupBottomBarModel(screen.bottomNavigation)
    }
}
