package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * When the rate-app dialog may show next.
 */
data class RateAppAppOutput(
    val settingsS: Observable<DbRateAppDialogSettings>,
    val dbChangeS: Observable<Unit>
)
