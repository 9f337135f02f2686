/*
 * Shows the referral prize details screen. onCreate sets the screen as content and makes its
 * toolbar the action bar with a back arrow. It then binds the DI-provided model to the screen and
 * logs the screen's events through the prize details logger.
 */
package com.talsatro.perfectgym.profile.referrals.prizedetails

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.logReferralPrizeDetailsEvent
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ReferralPrizeDetailsActivity : PgActivity() {

    private val model = DI.provideReferralPrizeDetailsModel()
    /**
     * Built lazily, on first use in onCreate, with this activity as its Context.
     */
    private val screen by lazy { ReferralsPrizeDetailsScreen(this) }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContent(screen)
        setupToolbar()
        bind(model, screen)
        bindLogger(screen,
            DI.provideEventLogger(this),
            FirebaseLogger.Companion::logReferralPrizeDetailsEvent)
    }

    private fun setupToolbar() {
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
    }
}
