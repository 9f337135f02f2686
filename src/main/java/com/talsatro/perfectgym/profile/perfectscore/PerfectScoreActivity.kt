/*
 * Hosts the perfect score screen the same way as the other profile screens. The one difference is
 * that its toolbar comes from getToolbar() rather than a toolbar property.
 */
package com.talsatro.perfectgym.profile.perfectscore

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class PerfectScoreActivity : PgActivity() {

    private val model = DI.providePerfectScoreModel()

    /**
     * The screen is built on first use, which is the setContent call in onCreate, not when the
     * activity is constructed.
     */
    private val screen by lazy { PerfectScoreScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.getToolbar())
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
