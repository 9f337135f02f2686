/*
 * Hosts the club filter: it creates the model and screen, makes the screen's toolbar the action
 * bar with a back arrow, and binds model to screen once the content is set.
 */
package com.talsatro.perfectgym.profile.products.filter

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class FilterClubActivity : PgActivity() {

    private val model = DI.provideFilterClubModel()

    private val screen by lazy { FilterClubScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
