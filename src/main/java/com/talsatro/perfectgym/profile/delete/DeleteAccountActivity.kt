/*
 * Hosts the delete-account screen: it builds the screen on first use, sets it as content, installs
 * its toolbar as the action bar with a back arrow, and then binds the model to it.
 */
package com.talsatro.perfectgym.profile.delete

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class DeleteAccountActivity : PgActivity() {

    private val model = DI.provideDeleteAccountModel()

    private val screen by lazy { DeleteAccountScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
