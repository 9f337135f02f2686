package com.talsatro.perfectgym.data.repo

import io.reactivex.Observable

/**
 * A running fetch: its results, and whether a triggered fetch has not yet given its result. I names
 * the input the fetch was built on.
 */
interface FetchOutputI<out I, R> {
    val streamS: Observable<R>
    val isLoadingS: Observable<Boolean>
}
