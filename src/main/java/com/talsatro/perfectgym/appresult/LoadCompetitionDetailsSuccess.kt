/*
 * Successful competition-details load whose details are nullable, so callers must still handle
 * null.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.CompetitionDetails

data class LoadCompetitionDetailsSuccess(
        val competitionDetails: CompetitionDetails?
) : LoadCompetitionDetailsResult(), DbSuccess
