/*
 * Runs a request for each incoming pair of parameters and turns its outcome into an ApiResult,
 * retrying failures on the given scheduler.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.appresult.ApiResult
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

private const val RETRY_COUNT = 3
private const val RETRY_DELAY_SECONDS = 5L

/**
 * Calls call for each pair; a failed call is retried RETRY_COUNT times, RETRY_DELAY_SECONDS apart,
 * before its error becomes an ApiResult.Failure. A new pair drops the call still running.
 */
fun <P1, P2, R> Observable<Pair<P1, P2>>.retryWithDelay(
    call: (P1, P2) -> Single<R>,
    scheduler: Scheduler
): Observable<ApiResult<R>> = switchMapSingle { (first, second) ->
    call(first, second)
        .retryWhen { errors ->
            errors.zipWith(Flowable.range(1, RETRY_COUNT + 1), BiFunction { error: Throwable, attempt: Int ->
                if (attempt > RETRY_COUNT) throw error
                // Errors are zipped with attempts 1 to 4. Errors 1 to 3 each wait 5 seconds and
                // then resubscribe, and error 4 is thrown, so a call that always fails runs 4
                // times over 15 seconds before it becomes a Failure.
                attempt
            }).flatMap { Flowable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS, scheduler) }
        }
        .map<ApiResult<R>> { ApiResult.Success(it) }
        .onErrorReturn { ApiResult.Failure(it) }
}
