/*
 * Extracts the competition list from a successful active competitions load result, for use as an
 * RxJava map function.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadActiveCompetitionsSuccess
import com.talsatro.perfectgym.data.DbCompetition

import io.reactivex.functions.Function

object ActiveCompetitionsSelector : Function<LoadActiveCompetitionsSuccess, List<DbCompetition>> {
    /**
     * Returns the result's own list, so an empty result yields an empty list.
     */
    override fun apply(result: LoadActiveCompetitionsSuccess): List<DbCompetition> = result.competitions
}
