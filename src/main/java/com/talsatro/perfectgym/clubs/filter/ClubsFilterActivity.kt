/*
 * Hosts the clubs filter screen. It sets the screen as content, uses its toolbar as the action bar
 * with a back arrow, and binds it to a filter model and to the event logger.
 */
package com.talsatro.perfectgym.clubs.filter

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logClubsFilterEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClubsFilterActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = ClubsFilterScreen(this)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()

        bind(DI.provideClubsFilterModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logClubsFilterEvent)
    }
}
