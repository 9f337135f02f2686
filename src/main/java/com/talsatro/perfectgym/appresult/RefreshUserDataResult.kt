/*
 * Sealed parent so refresh outcomes can be matched exhaustively with when.
 */
package com.talsatro.perfectgym.appresult

sealed class RefreshUserDataResult : CallResult
