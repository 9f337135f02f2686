/*
 * Hosts the check-in code screen: it builds the view lazily, sets it as content, makes its toolbar
 * the action bar with a back arrow, then binds the model to it.
 */
package com.talsatro.perfectgym.checkin.qrcode

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class CheckInQrCodeActivity : PgActivity() {

    private val model = DI.provideCheckInQrCodeModel()

    private val screen by lazy { CheckInQrCodeScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
    }
}
