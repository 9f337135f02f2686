/*
 * Builds a LoadActiveCompetitionsFailure from an optional request id and optional throwable,
 * passing both through unchanged.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadActiveCompetitionsFailure

object ActiveCompetitionsFailureFactory : (String?, Throwable?) -> LoadActiveCompetitionsFailure {
    /**
     * Being a Kotlin function type, the object can be passed wherever a lambda is expected.
     */
    override fun invoke(requestId: String?, throwable: Throwable?): LoadActiveCompetitionsFailure =
        LoadActiveCompetitionsFailure(requestId, throwable)
}
