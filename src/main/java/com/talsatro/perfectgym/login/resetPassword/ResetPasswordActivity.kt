/*
 * Hosts the reset-password screen. onCreate shows the screen as content, makes its toolbar the
 * action bar with a back arrow, and then wires the model and an event logger to it.
 */
package com.talsatro.perfectgym.login.resetPassword

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.logResetPasswordEvent
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ResetPasswordActivity : PgActivity() {

    /**
     * The view is built lazily because it needs the activity as its context, and it is first
     * created when setContent is called in onCreate.
     */
    private val screen by lazy { ResetPasswordScreen(this) }

    private val model = DI.provideResetPasswordModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setupToolbar()
        bind(model, screen)
        bindLogger(
            screen,
            DI.provideEventLogger(this),
            FirebaseLogger::logResetPasswordEvent
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
