package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * Whether the dashboard should check the store for an app update.
 */
data class InAppUpdateAppOutput(
    val shouldCheckForInAppUpdate: Observable<Boolean>
)
