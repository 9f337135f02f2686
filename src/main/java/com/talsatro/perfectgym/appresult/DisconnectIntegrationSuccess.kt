/*
 * Singleton success for an integration disconnect; it carries no data.
 */
package com.talsatro.perfectgym.appresult

object DisconnectIntegrationSuccess : DisconnectIntegrationResult(), CallSuccess
