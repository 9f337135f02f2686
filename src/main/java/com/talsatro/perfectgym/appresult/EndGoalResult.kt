/*
 * Sealed root for end-goal outcomes, so a when over its subclasses can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class EndGoalResult: CallResult
