/*
 * Hosts the club details screen. It sets the screen as content, with its toolbar as the action bar
 * and a back arrow. It binds the screen to the details model and to the event logger, and sends
 * URL taps straight to the browser. On every start it asks the model to refresh.
 */
package com.talsatro.perfectgym.clubs.details

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logClubDetailsEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.ofType

class ClubDetailsActivity : PgActivity() {

    private val model = DI.provideClubDetailsModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = ClubDetailsScreen(this)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()

        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logClubDetailsEvent)

        // A club's link opens in the browser; it is no app event.
        screen.eventS
            .ofType<ClubDetailsUi.Event.ShowClubUrl>()
            .subscribe { DI.provideBrowser()(it.url) }
            .addTo(disposables)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity returns to the foreground, so the people count is fetched
        // again every time.
        model.eventS.accept(ClubDetailsUi.Event.Refresh)
    }
}
