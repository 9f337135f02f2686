/*
 * Sealed root of active-challenge load outcomes, allowing exhaustive when-expressions.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadActiveChallengesResult : DbResult
