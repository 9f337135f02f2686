/*
 * Hosts the notification settings screen: it creates the model and screen, makes the screen's
 * toolbar the action bar with a back arrow, and then binds model and screen.
 */
package com.talsatro.perfectgym.profile.settings.notifications

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class NotificationsSettingsActivity : PgActivity() {

    private val model = DI.provideNotificationsSettingsModel()

    private val screen by lazy { NotificationsSettingsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
