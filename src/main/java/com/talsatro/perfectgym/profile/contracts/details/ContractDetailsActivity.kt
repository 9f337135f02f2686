/*
 * Hosts the contract details screen: it sets the screen as content, installs its toolbar, binds
 * the model to the screen and attaches event logging. Lifecycle callbacks push events into the
 * model's event stream: a refresh on every start, and a payment-gate event when a new intent
 * carries data.
 */
package com.talsatro.perfectgym.profile.contracts.details

import android.content.Intent
import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.contractDetailsEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ContractDetailsActivity : PgActivity() {

  private val model: PGModel<ContractDetails.State, ContractDetails.Event> = DI.provideContractDetailsModel()
  /**
   * Lazy, so the screen is built from the activity only on first use in onCreate, not during
   * construction.
   */
  private val screen by lazy { ContractDetailsScreen(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent(screen)
    setupToolbar()
    bind(model, screen)
    bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger::contractDetailsEvent)
  }

  override fun onStart() {
    super.onStart()
    // Sent on each start, so the details reload when the user comes back from another screen.
    model.eventS put ContractDetails.Event.Refresh
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Intent data is present when returning from the payment gate
    if (intent.data != null) {
      model.eventS put ContractDetails.Event.RedirectFromPaymentGate
    }
  }

  private fun setupToolbar() {
    setSupportActionBar(screen.toolbar)
    showBackArrowInToolbar()
  }
}
