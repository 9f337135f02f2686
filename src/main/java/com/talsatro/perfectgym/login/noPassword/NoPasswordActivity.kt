/*
 * Shows NoPasswordScreen and binds it to the reset-password model from DI, so the screen's
 * ResetPassword events drive the same flow as a password reset. Its events are also logged.
 */
package com.talsatro.perfectgym.login.noPassword

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.logNoPasswordEvent
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

/**
 * For a member whose account has no password yet: the link to set one is sent to the e-mail, as a
 * password reset.
 */
class NoPasswordActivity : PgActivity() {

    /**
     * The screen is lazy, so it is built with the activity as its context when onCreate first
     * reads it.
     */
    private val screen by lazy { NoPasswordScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideResetPasswordModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::logNoPasswordEvent)
    }
}
