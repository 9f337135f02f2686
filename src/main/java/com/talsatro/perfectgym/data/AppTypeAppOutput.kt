package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether this build is the universal app that serves every company.
 */
data class AppTypeAppOutput(
    val isUniversalS: Observable<Boolean>
)
