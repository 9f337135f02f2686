/*
 * Sealed parent of integration-disconnect outcomes, also typed as CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class DisconnectIntegrationResult : CallResult
