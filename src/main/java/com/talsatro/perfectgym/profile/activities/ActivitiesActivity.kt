/*
 * Hosts the activities list: the screen is built lazily, set as content, its toolbar made the
 * action bar with a back arrow, and bound to the model from DI.
 */
package com.talsatro.perfectgym.profile.activities

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ActivitiesActivity : PgActivity() {

    private val model = DI.provideActivitiesModel()

    private val screen by lazy { ActivitiesScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
