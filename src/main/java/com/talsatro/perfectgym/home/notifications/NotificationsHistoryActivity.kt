/*
 * Hosts the notifications history screen: it builds the view, binds it to the model from DI and to
 * an event logger, and makes the screen's toolbar the action bar with a back arrow. Each start of
 * the activity puts a Refresh event on the model's event stream.
 */
package com.talsatro.perfectgym.home.notifications

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.home.notifications.Notifications.Event
import com.talsatro.perfectgym.home.notifications.Notifications.State
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logNotificationsHistoryEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class NotificationsHistoryActivity : PgActivity() {

    /**
     * Lazy so the view, which needs this activity as its Context, is built on first use in
     * onCreate and not during construction.
     */
    private val screen: NotificationsHistoryScreen by lazy { NotificationsHistoryScreen(this) }
    private val model: PGModel<State, Event> = DI.provideNotificationsHistoryModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::logNotificationsHistoryEvent)
        setupToolbar()
    }

    override fun onStart() {
        super.onStart()
        // Sent in onStart rather than onCreate, so the list is asked for again on every start,
        // including on return from another activity.
        model.eventS.put(Event.Refresh)
    }

    private fun setupToolbar() = with(screen) {
        setSupportActionBar(toolbar)
        showBackArrowInToolbar()
    }

}
