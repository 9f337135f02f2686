package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether the company of the selected membership is active and shown in the universal app.
 */
data class CompanyAvailableAppOutput(
    val isCompanyVisibleInUniversalS: Observable<Boolean>,
    val isCompanyActiveS: Observable<Boolean>
)
