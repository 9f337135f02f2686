/*
 * Turns screen events into analytics event names and sends them: bindLogger subscribes to a
 * screen's event stream, passes each event through a mapping function such as those of the
 * companion, and logs the returned name through the analytics instance. A null result is dropped,
 * so a mapping decides alone which events are recorded.
 */
package com.talsatro.perfectgym.util

import com.google.firebase.analytics.FirebaseAnalytics
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.login.email.Login
import com.talsatro.perfectgym.welcome.Welcome
import io.reactivex.rxkotlin.addTo

/**
 * Sends screen events to Firebase Analytics. The companion maps each screen's events to an event
 * name; a null name is not logged.
 */
class FirebaseLogger(private val analytics: FirebaseAnalytics) {

    fun log(eventName: String) = analytics.logEvent(eventName, null)

    companion object {
        fun logWelcomeEvent(event: Welcome.Event): String? = when (event) {
            Welcome.Event.ChooseLogin -> "welcome_sign_in"
            is Welcome.Event.JoinOnline -> "welcome_join_online"
        }

        fun logEmailEvent(event: Login.Event): String? = when (event) {
            is Login.Event.EmailProvided -> "login_email_provided"
            is Login.Event.ChooseJoinOnline -> "login_join_online"
        }
    }
}

/**
 * Logs the screen's events, mapped by logEvent, for the life of the activity.
 */
fun <E> PgActivity.bindLogger(screen: PGView<*, E>, eventLogger: FirebaseLogger, logEvent: (E) -> String?) {
    // The subscription joins the activity's disposables, so logging stops when they are disposed.
    screen.eventS
        .subscribe { event -> logEvent(event)?.let(eventLogger::log) }
        .addTo(disposables)
}
