/*
 * Hosts the settings screen: it takes the settings model from DI, makes SettingsScreen the
 * content, and passes both to bind so that model and screen are connected. Screen events also go
 * to the event logger through fromSettingsEvent. The bottom bar and the toolbar with a back arrow
 * are set up last.
 */
package com.talsatro.perfectgym.profile.settings

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.fromSettingsEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class SettingsActivity : PgActivity() {

    private val model: PGModel<SettingsScreenState, SettingsEvent> = DI.provideSettingsModel.invoke()
    /**
     * Lazy because the view needs the activity as its context. It is first built inside onCreate,
     * by setContent.
     */
    private val screen by lazy { SettingsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        bind(model, screen)
        bindLogger(
            screen,
            DI.provideEventLogger.invoke(this),
            FirebaseLogger.Companion::fromSettingsEvent
        )
        setupBottomBarModel(screen.bottomNavigation)
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
