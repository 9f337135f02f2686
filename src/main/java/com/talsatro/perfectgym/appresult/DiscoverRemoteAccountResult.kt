/*
 * Sealed parent of remote-account discovery outcomes, also typed as CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class DiscoverRemoteAccountResult : CallResult
