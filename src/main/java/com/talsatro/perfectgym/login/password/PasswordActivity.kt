/*
 * Hosts the password screen: sets it as content, makes its toolbar the action bar with a back
 * arrow, then wires it to the password model and to the event logger.
 */
package com.talsatro.perfectgym.login.password

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.logEvent
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class PasswordActivity : PgActivity() {

    /**
     * Created on first use in onCreate, when the activity is already a valid context.
     */
    private val screen by lazy { PasswordScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setupToolbar()
        with(this) {
            bind(DI.providePasswordModel(), screen)
            bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::logEvent)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
