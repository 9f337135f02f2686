/*
 * Hosts the email lookup screen. onCreate sets the screen as content, makes its toolbar the action
 * bar with a back arrow, binds the screen to the model from DI and attaches event logging to it.
 * Back handling has a single path: the toolbar home item forwards to the back dispatcher, and the
 * registered callback finishes the activity.
 */
package com.talsatro.perfectgym.membership.find.email

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.invoke
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class FindMembershipEmailActivity : PgActivity() {

    /**
     * Lazy, so the view is only created when onCreate first reads it.
     */
    private val screen by lazy { FindMembershipEmailScreen(this) }
    /**
     * Enabled from the start, so every back press reaching the dispatcher closes the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setupToolbar()
        bind(DI.provideFindMembershipEmailModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::invoke)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        handleBackButtonOption(item) || super.onOptionsItemSelected(item)

    /**
     * Returns true only for android.R.id.home, so every other item falls through to the
     * superclass.
     */
    private fun handleBackButtonOption(item: MenuItem) =
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            false
        }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
