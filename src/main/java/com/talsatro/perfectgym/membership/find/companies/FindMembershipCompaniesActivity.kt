/*
 * Shows the company search screen with a back arrow and binds it to the model from DI, which
 * receives the screen's events and returns states. The screen's events are also logged.
 */
package com.talsatro.perfectgym.membership.find.companies

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.logFindMembershipCompaniesEvent
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class FindMembershipCompaniesActivity : PgActivity() {

    /**
     * The screen is lazy, so it is built with the activity as its context on first use in
     * onCreate.
     */
    private val screen by lazy { FindMembershipCompaniesScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideFindMembershipCompaniesModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::logFindMembershipCompaniesEvent)
    }
}
