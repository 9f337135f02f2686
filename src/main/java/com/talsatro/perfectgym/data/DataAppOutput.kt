package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.FetchDataResult
import io.reactivex.Observable
import kotlin.Unit

/**
 * Streams of login progress, data refresh results and database change signals; dbChangesS carries
 * no payload, only the fact of a change.
 */
data class DataAppOutput(
    val loginInProgressS: Observable<Boolean>,
    val refreshDataResultS: Observable<FetchDataResult<*>>,
    val dbChangesS: Observable<Unit>
)
