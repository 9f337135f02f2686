/*
 * Sealed root of leave-competition outcomes, so when-expressions over it can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LeaveCompetitionResult : CallResult
