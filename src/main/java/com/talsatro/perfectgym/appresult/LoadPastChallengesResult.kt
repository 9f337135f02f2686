/*
 * Sealed base so callers can match past-challenges load outcomes exhaustively.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadPastChallengesResult : DbResult
