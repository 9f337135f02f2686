/*
 * Maps any loading error to a LoadCompetitionDetailsFailure whose message comes from DI.translate,
 * not from the Throwable itself.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.LoadCompetitionDetailsFailure
import com.talsatro.perfectgym.appresult.LoadCompetitionDetailsResult
import io.reactivex.functions.Function

internal object LoadCompetitionDetailsErrorMapper : Function<Throwable, LoadCompetitionDetailsResult> {
    /**
     * The Throwable is kept, but no getCode() value is taken, unlike the join mappers.
     */
    override fun apply(it: Throwable): LoadCompetitionDetailsResult =
        LoadCompetitionDetailsFailure(
            DI.translate(R.string.android_error_loading_competition_details),
            it
        )
}
