/*
 * Builds the result stream of each fetch as an extension function on the input interfaces. Every
 * fetch goes through onEachTrigger, which pairs each trigger with the latest token and one extra
 * argument stream, runs a call that returns a Single, and wraps the outcome as a FetchDataResult.
 * The variants differ in the argument they read (none, the membership, one company or a list of
 * companies) and in what they do with the api rows: store them, store and return them, or only
 * return them.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3

/*
 * Delta syncs. On each trigger a fetch takes the latest token (and ids), reads the newest stored
 * timestamp, asks the api for the rows changed after it and saves them. Without a token the api is
 * not called and emptyData stands for its answer. Every trigger gives one result; a failed call
 * gives a failure result instead of ending the stream, so fetches zipped together keep emitting.
 */

fun <T> TokenI.fetch(
    dbSource: () -> Single<Long>,
    apiSource: (String, Long) -> Single<List<T>>,
    dbSink: (List<T>) -> Completable,
    emptyData: List<T>
): Observable<FetchDataResult<Unit>> =
    onEachTrigger(Observable.just(Unit)) { token, _ ->
        (token?.let { dbSource().flatMap { timestamp -> apiSource(token, timestamp) } } ?: Single.just(emptyData))
            .saveTo(dbSink)
    }

/**
 * Unlike the timestamped variant, reads no stored timestamp, so each trigger asks the api for the
 * whole list and passes it to dbSink.
 */
fun <T> TokenI.fetch(
    apiSource: (String) -> Single<List<T>>,
    dbSink: (List<T>) -> Completable,
    emptyData: List<T>
): Observable<FetchDataResult<Unit>> =
    onEachTrigger(Observable.just(Unit)) { token, _ ->
        (token?.let { apiSource(token) } ?: Single.just(emptyData)).saveTo(dbSink)
    }

/**
 * The membership id gates nothing here: when it is empty, null goes to apiSource, and only a
 * missing token skips the api.
 */
fun <T> RemoteAccountI.fetch(
    dbSource: () -> Single<Long>,
    apiSource: (String, Long?, Long) -> Single<List<T>>,
    dbSink: (List<T>) -> Completable,
    emptyData: List<T>
): Observable<FetchDataResult<Unit>> =
    onEachTrigger(remoteAccountIdS) { token, remoteAccountId ->
        (token?.let { dbSource().flatMap { timestamp -> apiSource(token, remoteAccountId.value, timestamp) } }
            ?: Single.just(emptyData))
            .saveTo(dbSink)
    }

/**
 * Without a company id the api is not called either.
 */
fun <T> CompanyI.fetch(
    dbSource: (Long) -> Single<Long>,
    apiSource: (String, Long, Long) -> Single<List<T>>,
    dbSink: (List<T>) -> Completable,
    emptyData: List<T>
): Observable<FetchDataResult<Unit>> =
    onEachTrigger(companyIdS) { token, companyId ->
        val id = companyId.value
        (token?.let { id?.let { dbSource(id).flatMap { timestamp -> apiSource(token, id, timestamp) } } }
            ?: Single.just(emptyData))
            .saveTo(dbSink)
    }

/**
 * Asks the api once per company, in list order, and saves the rows of all companies together.
 */
fun <T> CompaniesI.fetch(
    dbSource: (Long) -> Single<Long>,
    apiSource: (String, Long, Long) -> Single<List<T>>,
    dbSink: (List<T>) -> Completable
): Observable<FetchDataResult<Unit>> =
    onEachTrigger(companiesIdsS) { token, companiesIds ->
        (token?.let {
            // concatMapSingle finishes each company's timestamp read and call before starting the
            // next; toList fails if any one of them fails, and then nothing is saved. For ids [3,
            // 7] returning 2 and 1 rows, dbSink gets one list of 3 rows. An empty id list saves an
            // empty list.
            Observable.fromIterable(companiesIds)
                .concatMapSingle { companyId -> dbSource(companyId).flatMap { timestamp -> apiSource(token, companyId, timestamp) } }
                .toList()
                .map { lists -> lists.flatten() }
        } ?: Single.just(emptyList()))
            .saveTo(dbSink)
    }

/**
 * Like fetch, but the result carries the rows the api gave.
 */
fun <T> TokenI.fetchWithApiResult(
    dbSource: () -> Single<Long>,
    apiSource: (String, Long) -> Single<List<T>>,
    dbSink: (List<T>) -> Completable,
    emptyData: List<T>
): Observable<FetchDataResult<List<T>>> =
    onEachTrigger(Observable.just(Unit)) { token, _ ->
        (token?.let { dbSource().flatMap { timestamp -> apiSource(token, timestamp) } } ?: Single.just(emptyData))
            .flatMap { data -> dbSink(data).toSingleDefault(data) }
    }

/**
 * An api read that is not stored.
 */
fun <T> TokenI.getFromApi(apiSource: (String) -> Single<T>, emptyData: T): Observable<FetchDataResult<T>> =
    onEachTrigger(Observable.just(Unit)) { token, _ -> token?.let { apiSource(token) } ?: Single.just(emptyData) }

/**
 * Folds the results of zipped fetches into one: the first failure, else success.
 */
fun mapFetchResultToUnit(results: Array<Any>): FetchDataResult<Unit> =
    results.filterIsInstance<FetchDataResult.Failure>().firstOrNull() ?: FetchDataResult.Success(Unit)

/**
 * The explicit type argument widens Success to FetchDataResult<T>, so onErrorReturn can put a
 * Failure into the same stream; bookPT and cancelPT use this too.
 */
fun <T> Single<T>.mapToFetchDataResult(): Single<FetchDataResult<T>> =
    map<FetchDataResult<T>> { FetchDataResult.Success(it) }
        .onErrorReturn { FetchDataResult.Failure(it) }

/**
 * withLatestFrom drops triggers that arrive before tokenS and argumentS have each emitted once;
 * Observable.just(Unit) emits at once, so for TokenI fetches only the token gates them. An empty
 * Optional reaches call as a null token. flatMapSingle lets calls from overlapping triggers run
 * together, and their results arrive in the order they complete.
 */
private fun <A, T> TokenI.onEachTrigger(argumentS: Observable<A>, call: (String?, A) -> Single<T>): Observable<FetchDataResult<T>> =
    triggerS
        .withLatestFrom(tokenS, argumentS, Function3 { _: Unit, token: Optional<String>, argument: A -> token.value to argument })
        .flatMapSingle { (token, argument) -> call(token, argument).mapToFetchDataResult() }

/**
 * Emits Unit only after dbSink completes; a failing dbSink fails this Single, and onEachTrigger
 * turns that into a Failure result.
 */
private fun <T> Single<List<T>>.saveTo(dbSink: (List<T>) -> Completable): Single<Unit> =
    flatMap { data -> dbSink(data).toSingleDefault(Unit) }
