/*
 * Wraps a list of competitions into a LoadActiveCompetitionsSuccess result.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadActiveCompetitionsSuccess
import com.talsatro.perfectgym.data.DbCompetition

object ActiveCompetitionsSuccessFactory : (List<DbCompetition>) -> LoadActiveCompetitionsSuccess {
    /**
     * Takes the list as given, whether empty or not.
     */
    override fun invoke(competitions: List<DbCompetition>): LoadActiveCompetitionsSuccess = LoadActiveCompetitionsSuccess(competitions)
}
