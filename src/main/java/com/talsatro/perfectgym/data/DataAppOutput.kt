package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.FetchDataResult
import io.reactivex.Observable
import kotlin.Unit

/**
 * Streams of login progress, data refresh results and digital membership card progress.
 */
data class DataAppOutput(
    val loginInProgressS: Observable<Boolean>,
    val refreshDataResultS: Observable<FetchDataResult<*>>,
    val isDigitalCardLoadingS: Observable<Boolean>
)
