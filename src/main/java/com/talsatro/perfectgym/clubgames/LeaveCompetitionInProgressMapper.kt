/*
 * Maps any leave-competition result to false, ignoring its value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LeaveCompetitionResult

import io.reactivex.functions.Function

object LeaveCompetitionInProgressMapper : Function<LeaveCompetitionResult, Boolean> {
    /**
     * Every result, success or failure, gives false.
     */
    override fun apply(dropChallengeResult: LeaveCompetitionResult): Boolean = false
}
