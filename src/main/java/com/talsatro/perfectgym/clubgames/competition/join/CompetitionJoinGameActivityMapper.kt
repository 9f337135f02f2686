/*
 * Maps optional competition details to the competition's target activity type, lowercased with the
 * DI-provided locale, or an empty string when any link is absent.
 */
package com.talsatro.perfectgym.clubgames.competition.join

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.util.Optional
import io.reactivex.functions.Function

object CompetitionJoinGameActivityMapper : Function<Optional<CompetitionDetails>, String> {

    override fun apply(competitionDetails: Optional<CompetitionDetails>): String {
        return competitionDetails.value?.competition?.value?.targetActivityType?.toLowerCase(DI.provideLocale()) ?: ""
    }

}
