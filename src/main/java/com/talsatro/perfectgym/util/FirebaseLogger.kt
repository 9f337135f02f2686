package com.talsatro.perfectgym.util

import com.google.firebase.analytics.FirebaseAnalytics
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.PgActivity
import io.reactivex.rxkotlin.addTo

/**
 * Sends screen events to Firebase Analytics. The companion maps each screen's events to an event
 * name; a null name is not logged.
 */
class FirebaseLogger(private val analytics: FirebaseAnalytics) {

    fun log(eventName: String) = analytics.logEvent(eventName, null)

    companion object
}

/**
 * Logs the screen's events, mapped by logEvent, for the life of the activity.
 */
fun <E> PgActivity.bindLogger(screen: PGView<*, E>, eventLogger: FirebaseLogger, logEvent: (E) -> String?) {
    screen.eventS
        .subscribe { event -> logEvent(event)?.let(eventLogger::log) }
        .addTo(disposables)
}
