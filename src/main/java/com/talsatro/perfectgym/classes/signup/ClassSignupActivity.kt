/*
 * Hosts the class signup screen and binds it to the signup model, with a toolbar back arrow and
 * event logging.
 */
package com.talsatro.perfectgym.classes.signup

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logClassSignupEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClassSignupActivity : PgActivity() {

    private val model = DI.provideClassSignupModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = ClassSignupScreen(this)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()

        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logClassSignupEvent)
    }

    override fun onStart() {
        super.onStart()
        // Sent on each start, so class data is reloaded when the screen comes back.
        model.eventS.put(ClassSignup.Event.Refresh)
    }
}
