/*
 * Hosts the trainer screen: onCreate builds it, sets its toolbar as the action bar with a back
 * arrow, and connects it to the trainer model and the event logger.
 */
package com.talsatro.perfectgym.pt.trainer

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logTrainerEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class TrainerActivity : PgActivity() {

    private val model = DI.provideTrainerModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = TrainerScreen(this)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()

        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logTrainerEvent)
    }

    override fun onStart() {
        super.onStart()
        // On each start the model is asked again for the active trainer's data, since the model
        // maps Trainer.Event.Refresh to RefreshTrainer.
        model.eventS.put(Trainer.Event.Refresh)
    }
}
