/*
 * Pairs a NotificationsHistoryAppOutput with an observable stream of AppCommand values, so the two
 * travel as one value.
 */
package com.talsatro.perfectgym.home.notifications

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.NotificationsHistoryAppOutput
import io.reactivex.Observable

data class NotificationsHistoryAppModelOutput(
    val output: NotificationsHistoryAppOutput,
    val commandS: Observable<AppCommand>
)
