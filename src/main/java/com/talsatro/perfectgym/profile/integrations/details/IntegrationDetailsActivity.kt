/*
 * Shows the integration details screen as this activity's content and connects it to the
 * integration details model and to an event logger that reports with FirebaseLogger's
 * integrationDetailsScreen function.
 */
package com.talsatro.perfectgym.profile.integrations.details

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger

class IntegrationDetailsActivity : PgActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The one screen instance is both displayed through setContent and passed to the model and
        // logger bindings.
        IntegrationDetailsScreen(this)
                .also(::setContent)
                .also { view ->

                    val model = DI.provideIntegrationDetailsModel()

                    bind(model, view)

                    bindLogger(
                        view,
                        eventLogger = DI.provideEventLogger(this),
                        logEvent = FirebaseLogger.Companion::integrationDetailsScreen
                    )
                }
    }
}
