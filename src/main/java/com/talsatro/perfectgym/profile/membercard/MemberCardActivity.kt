/*
 * Hosts the member card screen: it builds the screen on first use in onCreate, sets it as content,
 * installs its toolbar with a back arrow, and then binds the model to it.
 */
package com.talsatro.perfectgym.profile.membercard

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class MemberCardActivity : PgActivity() {

    private val model = DI.provideMemberCardModel()

    private val screen by lazy { MemberCardScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
