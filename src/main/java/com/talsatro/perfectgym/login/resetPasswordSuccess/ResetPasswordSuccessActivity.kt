/*
 * Shows the reset-password success screen bound to its model. Both the system back and the
 * toolbar's up arrow go into the model as BackButtonClick instead of finishing the activity,
 * because the up arrow is routed through onBackPressedDispatcher to the single registered
 * callback.
 */
package com.talsatro.perfectgym.login.resetPasswordSuccess

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.logResetPasswordSuccessEvent
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ResetPasswordSuccessActivity : PgActivity() {

    private val screen by lazy { ResetPasswordSuccessScreen(this) }

    private val model: PGModel<ResetPasswordSuccess.State, ResetPasswordSuccess.Event> =
        DI.provideResetPasswordSuccessModel()

    /**
     * Back and the toolbar arrow go to the model, which leads back to the login screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The callback itself never finishes the activity; leaving is up to the model.
            model.eventS put ResetPasswordSuccess.Event.BackButtonClick
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::logResetPasswordSuccessEvent)
        // The callback is registered with this activity as its lifecycle owner, so it is active
        // only while the activity is at least started, and it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // This goes through the dispatcher so that the enabled callback runs, rather than the
            // activity being finished directly.
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
