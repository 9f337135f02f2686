/*
 * Sealed parent for remote-account selection results, so when expressions over them can be
 * exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class SelectRemoteAccountResult : CallResult
