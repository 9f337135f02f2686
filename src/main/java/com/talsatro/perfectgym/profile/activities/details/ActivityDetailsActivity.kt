/*
 * Hosts the activity details screen: it is built lazily, set as content, bound to its model from
 * DI, and given the bottom navigation model after binding.
 */
package com.talsatro.perfectgym.profile.activities.details

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel

class ActivityDetailsActivity : PgActivity() {

    private val model = DI.provideActivityDetailsModel()

    private val screen by lazy { ActivityDetailsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        bind(model, screen)
        setupBottomBarModel(screen.bottomNavigation)
    }
}
