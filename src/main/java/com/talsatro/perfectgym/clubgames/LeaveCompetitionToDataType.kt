/*
 * Maps any leave-competition result to the DataType.LeaveCompetition marker, ignoring the result's
 * value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LeaveCompetitionResult
import com.talsatro.perfectgym.appmodel.data.DataType

import io.reactivex.functions.Function

object LeaveCompetitionToDataType : Function<LeaveCompetitionResult, DataType.LeaveCompetition> {
    /**
     * Every result, success or failure, gives the same marker.
     */
    override fun apply(result: LeaveCompetitionResult): DataType.LeaveCompetition = DataType.LeaveCompetition
}
