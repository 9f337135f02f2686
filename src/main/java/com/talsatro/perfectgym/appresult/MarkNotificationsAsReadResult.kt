/*
 * Sealed parent so mark-as-read outcomes can be matched exhaustively with when.
 */
package com.talsatro.perfectgym.appresult

sealed class MarkNotificationsAsReadResult : DbResult
