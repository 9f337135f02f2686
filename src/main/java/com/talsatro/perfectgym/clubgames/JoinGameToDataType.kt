/*
 * Maps any join-game result to the DataType.JoinGame marker, ignoring its value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.JoinGameResult
import com.talsatro.perfectgym.appmodel.data.DataType

import io.reactivex.functions.Function

object JoinGameToDataType : Function<JoinGameResult, DataType.JoinGame> {
    /**
     * Every result gives the same marker.
     */
    override fun apply(result: JoinGameResult) = DataType.JoinGame
}
