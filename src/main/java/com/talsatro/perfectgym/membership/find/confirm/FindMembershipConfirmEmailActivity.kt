/*
 * Hosts the confirm-email screen: it builds the screen view, makes it the content, then binds it
 * to its model and to an event logger. The screen must exist before either binding, because both
 * bindings take it.
 */
package com.talsatro.perfectgym.membership.find.confirm

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.findMembershipConfirmEmail
import com.talsatro.perfectgym.util.bindLogger

class FindMembershipConfirmEmailActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = FindMembershipConfirmEmailScreen(this)
        setContent(screen)

        bind(DI.provideFindMembershipConfirmEmailModel(), screen)

        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::findMembershipConfirmEmail)
    }
}
