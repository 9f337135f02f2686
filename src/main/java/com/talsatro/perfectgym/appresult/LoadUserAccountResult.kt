/*
 * Sealed parent so account load outcomes can be matched exhaustively.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadUserAccountResult : DbResult
