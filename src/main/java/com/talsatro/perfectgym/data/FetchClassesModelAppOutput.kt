/*
 * Pairs a loading-flag stream with a Unit refresh stream.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

data class FetchClassesModelAppOutput(
    val isLoadingS: Observable<Boolean>,
    val refreshS: Observable<Unit>
)
