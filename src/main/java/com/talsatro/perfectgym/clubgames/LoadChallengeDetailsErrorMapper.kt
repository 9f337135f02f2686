/*
 * Maps any loading error to a LoadChallengeDetailsFailure whose message comes from DI.translate,
 * not from the Throwable itself.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.LoadChallengeDetailsFailure
import com.talsatro.perfectgym.appresult.LoadChallengeDetailsResult
import io.reactivex.functions.Function

internal object LoadChallengeDetailsErrorMapper : Function<Throwable, LoadChallengeDetailsResult> {
    /**
     * The Throwable is kept, but no getCode() value is taken, unlike the join mappers.
     */
    override fun apply(it: Throwable): LoadChallengeDetailsResult =
        LoadChallengeDetailsFailure(
            DI.translate(R.string.android_error_loading_challenge_details),
            it
        )
}
