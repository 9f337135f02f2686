/*
 * Hosts the welcome flow: builds a WelcomeScreen as the content, binds it to the welcome model
 * from DI, and sends its events to the event logger through the FirebaseLogger welcome mapping.
 */
package com.talsatro.perfectgym.welcome

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger

class WelcomeActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = WelcomeScreen(this)
        setContent(screen)
        bind(DI.provideWelcomeModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logWelcomeEvent)
    }
}
