/*
 * Sealed root for success and failure outcomes of loading available challenges.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadAvailableChallengesResult : DbResult
