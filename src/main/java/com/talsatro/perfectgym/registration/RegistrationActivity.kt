/*
 * Hosts the registration screen. On creation it shows the screen and makes the screen's toolbar
 * the action bar with a back arrow. It then binds the screen to the registration model from DI and
 * routes the screen's events to the event logger through FirebaseLogger's logEvent.
 */
package com.talsatro.perfectgym.registration

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.logEvent
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class RegistrationActivity : PgActivity() {

    /**
     * The screen is created lazily on first use, which is the setContent call in onCreate. The
     * same instance then serves the toolbar setup and both bindings.
     */
    private val screen by lazy { RegistrationScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setupToolbar()
        bind(
            model = DI.provideRegistrationModel(),
            view = screen
        )
        bindLogger(
            screen,
            DI.provideEventLogger(this),
            FirebaseLogger.Companion::logEvent
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
