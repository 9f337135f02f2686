package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.home.Home

/**
 * Event name of a dashboard event: "home_" and the event's name, e.g. home_ChooseCheckIn.
 */
fun FirebaseLogger.Companion.logHomeEvent(event: Home.Event): String? = "home_" + event.javaClass.simpleName
