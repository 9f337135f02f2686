/*
 * Successful active-competition load carrying the loaded DbCompetition list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbCompetition

data class LoadActiveCompetitionsSuccess(
  val competitions: List<DbCompetition>
) : LoadActiveCompetitionsResult(), DbSuccess
