/*
 * Hosts the referrals screen: it creates the model and screen, makes the screen's toolbar the
 * action bar with a back arrow, and binds the two after the content is set.
 */
package com.talsatro.perfectgym.profile.referrals

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ReferralsActivity : PgActivity() {

    private val model = DI.provideReferralsModel()

    private val screen by lazy { ReferralsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.getToolbar())
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
