/*
 * Hosts the class participants list: onCreate gets the model from DI, makes the screen its
 * content, installs the screen's toolbar as the support action bar, then binds model and screen
 * and attaches an event logger.
 */
package com.talsatro.perfectgym.classes.details.participants

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.onCreate
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClassesParticipantsActivity : PgActivity() {

    /**
     * Lazy, so the screen is first built when onCreate passes it to setContent, with this activity
     * as its context.
     */
    private val screen by lazy {
        ClassesParticipantsScreen(
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = DI.provideClassesParticipantsModel()
        setContent(screen)
        setupToolbar()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::onCreate)
    }

    private fun setupToolbar() {
        screen.toolbar.also {
            setSupportActionBar(it)
            showBackArrowInToolbar()
        }
    }
}
