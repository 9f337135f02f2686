package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Attended classes the user has not rated yet and whether a rating is being sent.
 */
data class RateClassAppOutput(
    val classesToRateS: Observable<List<DbClassesVisit>>,
    val isBusyS: Observable<Boolean>
)
