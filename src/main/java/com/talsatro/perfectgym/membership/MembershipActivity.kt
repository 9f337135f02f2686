/*
 * Builds the membership screen view, makes it the activity's content, then binds it to the
 * membership model from DI and to an event logger that records membership events.
 */
package com.talsatro.perfectgym.membership

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.logMembershipEvent
import com.talsatro.perfectgym.util.bindLogger

class MembershipActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val screen = MembershipScreen(this)
        super.onCreate(savedInstanceState)
        setContent(screen)
        val model = DI.provideMembershipModel()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logMembershipEvent)
    }
}
