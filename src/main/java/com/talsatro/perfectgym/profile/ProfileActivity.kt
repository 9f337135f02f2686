/*
 * Hosts the profile screen: the screen is built lazily, shown as content, its toolbar made the
 * action bar with a back arrow, and then bound to the profile model from DI.
 */
package com.talsatro.perfectgym.profile

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ProfileActivity : PgActivity() {

    private val model = DI.provideProfileModel()

    private val screen by lazy { ProfileScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
