/*
 * Hosts the contracts screen and connects it to a model obtained from DI. In onCreate the screen
 * becomes the content first, because the toolbar is taken from it. Then the screen is bound to the
 * model and to an event logger. onStart pushes ScreenOpened into the model's event stream, so data
 * is requested each time the activity becomes visible.
 */
package com.talsatro.perfectgym.profile.contracts

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.profile.contracts.Contracts.Event
import com.talsatro.perfectgym.profile.contracts.Contracts.State
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.contractsActivityOnCreate
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ContractsActivity : PgActivity() {

    private val model: PGModel<State, Event> = DI.provideContractsModel()
    /**
     * Built lazily on first use in onCreate, because it takes the activity itself as its argument.
     */
    private val screen: ContractsScreen by lazy { ContractsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setupToolbar()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::contractsActivityOnCreate)
    }

    override fun onStart() {
        super.onStart()
        model.eventS put Event.ScreenOpened
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
