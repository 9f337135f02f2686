/*
 * Hosts the products screen: it creates the model and view, sets the toolbar with a back arrow,
 * and binds them, then sends later intents and back presses to the model as events.
 */
package com.talsatro.perfectgym.profile.products

import android.content.Intent
import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.showBackArrowInToolbar

/**
 * Also receives the return from the payment gate, which comes back with data in the intent.
 */
class ProductsActivity : PgActivity() {

    private val model = DI.provideProductsModel()

    private val screen by lazy { ProductsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.getToolbar())
        showBackArrowInToolbar()
        bind(model, screen)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only an intent carrying data counts as the return from the payment gate; any other
        // intent is dropped.
        if (intent.data != null) model.eventS.accept(Products.Event.RedirectFromPaymentGate)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so what back does is left entirely to the model.
        model.eventS.accept(Products.Event.BackPressed)
    }
}
