/*
 * Hosts the class reminder settings screen: it creates the model and screen, makes the screen's
 * toolbar the action bar with a back arrow, and then binds model and screen.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClassReminderSettingsActivity : PgActivity() {

    private val model = DI.provideClassReminderSettingsModel()

    private val screen by lazy { ClassReminderSettingsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.getToolbar())
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
