/*
 * Hosts the check-in club picker: it shows the screen, uses the screen's toolbar with a back
 * arrow, and binds the screen to a model obtained from DI.
 */
package com.talsatro.perfectgym.checkin

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class CheckInSelectionActivity : PgActivity() {

    private val model = DI.provideCheckInSelectionModel()

    /**
     * Lazy, so the screen is built the first time it is read, which is the setContent call inside
     * onCreate.
     */
    private val screen by lazy { CheckInSelectionScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        // Binding comes last, after the screen is in place as content and its toolbar is set up.
        bind(model, screen)
    }
}
