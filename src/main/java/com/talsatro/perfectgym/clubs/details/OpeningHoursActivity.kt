/*
 * Hosts the opening-hours screen: it installs an OpeningHoursScreen as its content, then hands
 * that same instance to the model binding and to event logging. The screen must exist before
 * either call.
 */
package com.talsatro.perfectgym.clubs.details

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.openingHoursLogFunction
import com.talsatro.perfectgym.util.setFullscreenMode

class OpeningHoursActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullscreenMode()

        val screen = OpeningHoursScreen(this)
        setContent(screen)

        // The model comes from DI and is bound to the screen before the logger is attached with
        // the opening-hours log function.
        bind(DI.provideOpeningHoursModel(), screen)

        bindLogger(
            screen,
            DI.provideEventLogger(this),
            FirebaseLogger.Companion::openingHoursLogFunction
        )
    }
}
