/*
 * Shows the same class-details screen in fullscreen mode. The screen is built locally in onCreate,
 * given fullscreen mode before it becomes content, then bound to a fresh model, the event logger
 * and the bottom bar. Unlike ClassesDetailsActivity, it sets up no toolbar and sends no Refresh on
 * start.
 */
package com.talsatro.perfectgym.classes.details

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logClassesDetailsEvent
import com.talsatro.perfectgym.util.setFullscreenMode

class ClassesOfTypeDetailsActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)
        .also {
            ClassesDetailsScreen(this).apply {
                setFullscreenMode()
                setContent(this)
                bind(DI.provideClassesDetailsModel(), this)
                bindLogger(
                    this,
                    DI.provideEventLogger(this@ClassesOfTypeDetailsActivity),
                    FirebaseLogger.Companion::logClassesDetailsEvent
                )
                setupBottomBarModel(this.bottomNavigationBar)
            }
        }
}
