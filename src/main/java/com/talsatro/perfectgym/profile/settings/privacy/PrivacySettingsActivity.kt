/*
 * Hosts the privacy settings screen: it shows the screen view, makes the screen's toolbar the
 * action bar with a back arrow, binds the screen to the privacy settings model, and routes screen
 * events to the event logger through privacySettingsEvent.
 */
package com.talsatro.perfectgym.profile.settings.privacy

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.privacySettingsEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class PrivacySettingsActivity : PgActivity() {

    private val model = DI.providePrivacySettingsModel()

    /**
     * Built on first access, which is the setContent call in onCreate, not when the activity
     * object is constructed.
     */
    private val screen by lazy { PrivacySettingsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setupToolbar()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::privacySettingsEvent)
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
