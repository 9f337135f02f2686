/*
 * Hosts the activities filter: the screen is built lazily, set as content, its toolbar made the
 * action bar with a back arrow, then bound to its model from DI.
 */
package com.talsatro.perfectgym.profile.activities.filter

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ActivitiesFilterActivity : PgActivity() {

    private val model = DI.provideActivitiesFilterModel()

    private val screen by lazy { ActivitiesFilterScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
