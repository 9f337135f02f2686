/*
 * Hosts the integrations screen and turns authorization redirects into model events. A redirect
 * can arrive in the intent that starts the activity or in a later one delivered to the running
 * activity. Both paths go through onRedirect, which sends at most one RedirectFromAuthorization
 * per intent.
 */
package com.talsatro.perfectgym.profile.integrations

import android.content.Intent
import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PgActivity
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.util.showBackArrowInToolbar

/**
 * Also receives the redirect of a service's authorization page (pgg://integrations/...), whose
 * query carries the OAuth 2 code or the OAuth 1 token and verifier.
 */
class IntegrationsActivity : PgActivity() {

    private val model = DI.provideIntegrationsModel()

    private val screen by lazy { IntegrationsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(model, screen)
        // This runs only on a fresh start. After recreation the activity still holds the launching
        // intent, and handling it again would send the same redirect twice.
        if (savedInstanceState == null) onRedirect(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A redirect delivered to the running activity arrives here instead of in onCreate.
        onRedirect(intent)
    }

    private fun onRedirect(intent: Intent?) {
        val data = intent?.data ?: return
        val code = data.getQueryParameter("code")
        val token = data.getQueryParameter("oauth_token")
        val verifier = data.getQueryParameter("oauth_verifier")
        // For example, ?code=abc gives OAuth2; code wins even when the OAuth 1 pair is also
        // present. oauth_token with oauth_verifier gives OAuth1. Only one of the pair, or no query
        // at all, sends nothing.
        val params = when {
            code != null -> OAuthParameter.OAuth2(code)
            token != null && verifier != null -> OAuthParameter.OAuth1(token, verifier)
            else -> return
        }
        // The event goes into the model's eventS directly because it comes from the intent, not
        // from a view on the screen.
        model.eventS.accept(Integrations.Event.RedirectFromAuthorization(params))
    }
}
