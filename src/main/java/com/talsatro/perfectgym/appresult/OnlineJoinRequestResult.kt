/*
 * Sealed parent so online join outcomes can be matched exhaustively.
 */
package com.talsatro.perfectgym.appresult

sealed class OnlineJoinRequestResult : CallResult
