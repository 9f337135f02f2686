/*
 * Builds the notification details screen. onCreate takes a model from DI, sets the screen as
 * content and binds the model to it. It then attaches an event logger that maps screen events
 * through FirebaseLogger's toLogEvent. Last, it installs the screen's toolbar as the action bar
 * with a back arrow.
 */
package com.talsatro.perfectgym.home.notifications.details

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.toLogEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class NotificationDetailsActivity : PgActivity() {

    private val screen by lazy { NotificationDetailsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = DI.provideNotificationDetailsModel()
        setContent(screen)
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::toLogEvent)
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
