/*
 * Sealed parent of challenge-drop outcomes, also typed as CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class DropChallengeResult : CallResult
