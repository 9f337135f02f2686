/*
 * Sealed root for the outcomes of loading challenge details.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadChallengeDetailsResult : DbResult
