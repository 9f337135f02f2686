/*
 * Maps any drop-challenge result to the DataType.DropChallenge marker, ignoring the result's
 * value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.DropChallengeResult
import com.talsatro.perfectgym.appmodel.data.DataType

import io.reactivex.functions.Function

object DropChallengeToDataType : Function<DropChallengeResult, DataType.DropChallenge> {
    /**
     * Every result, success or failure, gives the same marker.
     */
    override fun apply(result: DropChallengeResult) = DataType.DropChallenge
}
