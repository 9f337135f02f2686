/*
 * Hosts the change-password screen. onCreate sets the lazily built ChangePasswordScreen as the
 * content and installs its toolbar as the action bar with a back arrow. It then passes the screen
 * and the DI-provided model to bind, and the screen to bindLogger with the change-password logging
 * function. The model exists from construction, while the screen is only built on first access.
 */
package com.talsatro.perfectgym.profile.settings.password

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logChangePasswordEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ChangePasswordActivity : PgActivity() {
    private val screen: ChangePasswordScreen by lazy { ChangePasswordScreen(context = this) }
    private val model: PGModel<ChangePassword.State, ChangePassword.Event> =
        DI.provideChangePasswordModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setupToolbar()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logChangePasswordEvent)
    }

    private fun setupToolbar() {
        with(screen.toolbar) {
            setSupportActionBar(this)
            showBackArrowInToolbar()
        }
    }
}
