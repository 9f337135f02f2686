/*
 * Singleton success for connecting an integration, as that outcome carries no data.
 */
package com.talsatro.perfectgym.appresult

object ConnectIntegrationSuccess : ConnectIntegrationResult(), CallSuccess
