/*
 * Pulls competition details out of a successful load result and wraps them in the project's
 * Optional for an RxJava map step.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadCompetitionDetailsSuccess
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional

import io.reactivex.functions.Function

object CompetitionDetailsSelector : Function<LoadCompetitionDetailsSuccess, Optional<CompetitionDetails>> {
    /**
     * RxJava 2 rejects null from a map Function, and the declared non-null Optional return keeps
     * each emitted value non-null.
     */
    override fun apply(result: LoadCompetitionDetailsSuccess) = result.competitionDetails.optional
}
