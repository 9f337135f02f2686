/*
 * Hosts the email login screen. It builds an EmailScreen once, sets it as content and uses its
 * toolbar as the action bar. It then passes the screen, with the email model from DI, to bind and
 * to bindLogger.
 */
package com.talsatro.perfectgym.login.email

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar
import com.talsatro.perfectgym.util.FirebaseLogger

class EmailActivity : PgActivity() {

    /**
     * Lazy, so the view is first built inside onCreate, when the activity can serve as its
     * context.
     */
    private val screen by lazy { EmailScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent(screen)
        setSupportActionBar(screen.toolbar)
        // The back arrow is shown only when the config's multiCompany flag is false.
        if (!DI.provideConfig().multiCompany) {
            showBackArrowInToolbar()
        }

        bind(DI.provideEmailModel(), screen)

        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logEmailEvent)
    }

}
