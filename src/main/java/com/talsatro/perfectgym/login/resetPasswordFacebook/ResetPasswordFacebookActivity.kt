/*
 * Hosts the Facebook reset-password screen. onCreate sets the screen as content, installs its
 * toolbar as the action bar with a back arrow, binds the reset-password model from DI to the
 * screen, and then attaches the event logger to the same screen.
 */
package com.talsatro.perfectgym.login.resetPasswordFacebook

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.resetPasswordFacebookLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ResetPasswordFacebookActivity : PgActivity() {

    /**
     * Lazy, so the view is built on first use inside onCreate rather than while the activity is
     * being constructed.
     */
    private val screen by lazy { ResetPasswordFacebookScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setupToolbar()
        bind(DI.provideResetPasswordModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::resetPasswordFacebookLogger)
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }

}
