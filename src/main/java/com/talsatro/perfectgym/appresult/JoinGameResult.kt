/*
 * Sealed root of join-game results, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class JoinGameResult : CallResult
