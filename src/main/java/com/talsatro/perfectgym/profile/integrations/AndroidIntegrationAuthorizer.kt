/*
 * As a (String) -> Unit function object, it is invoked directly with an authorization URL. It
 * fetches the browser from DI on every call.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.DI

/**
 * Opens a tracking service's authorization page in the browser; the service sends the user back to
 * the app when they have allowed the connection.
 */
object AndroidIntegrationAuthorizer : (String) -> Unit {
    override fun invoke(authUrl: String) = DI.provideBrowser()(authUrl)
}
