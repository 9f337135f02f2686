/*
 * Both helpers run a database query for each parameter from loadEventS and wrap its outcome as
 * DbLoadResult Success or Failure, so a query error never ends the returned stream. Switch-mapping
 * drops a pending query when a newer parameter arrives.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.appresult.DbLoadResult
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

fun <Parameter: Any, Value: Any>loadFromDbSingle(
    loadEventS: Observable<Parameter>,
    dbLoad: (Parameter) -> Single<Value>
): Observable<DbLoadResult<Value>> {
    return loadEventS
        .switchMapSingle { param ->
            dbLoad(param)
                .map<DbLoadResult<Value>> { DbLoadResult.Success(it) }
                .onErrorReturn { DbLoadResult.Failure(it) }
        }
}

fun <Parameter: Any, Value: Any>loadFromDb(
    loadEventS: Observable<Parameter>,
    dbLoad: (Parameter) -> Maybe<Value>
): Observable<DbLoadResult<Value>> {
    // An empty Maybe emits no item, so a parameter whose query finds nothing produces no result.
    return loadEventS
        .switchMap { param ->
            dbLoad(param)
                .toObservable()
                .map<DbLoadResult<Value>> { DbLoadResult.Success(it) }
                .onErrorReturn { DbLoadResult.Failure(it) }
        }
}
