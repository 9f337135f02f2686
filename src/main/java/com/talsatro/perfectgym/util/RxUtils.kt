/*
 * Collects Rx operators shared by the app: hot sharing, subscriptions whose disposables are
 * dropped, combining a stream with the latest value of another, sliding-window detectors, list
 * mapping through Singles and wrapping results for the database layer. The combinators built on
 * withLatestFrom drop values that arrive before the other stream's first value. The detectors read
 * buffer(2, 1) windows of consecutive values, so false, false, true gives the windows [false,
 * false], [false, true] and [true], and only full windows count.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.appresult.DbLoadResult
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Hot stream that replays its last value to every new subscriber. It is connected at once and never
 * disconnected.
 */
fun <T> Observable<T>.shareStatesForever(): Observable<T> = replay(1).autoConnect(0)

/**
 * Hot stream without replay: a subscriber gets only the values emitted after it subscribed. It is
 * connected at once and never disconnected.
 */
fun <T> Observable<T>.shareEventsForever(): Observable<T> = publish().autoConnect(0)

/**
 * The disposable is discarded, so the subscription lasts until the source ends. With no error
 * consumer, an error goes to RxJavaPlugins, where setupRxJavaErrorHandler decides what happens.
 */
fun <T> Observable<T>.subscribeForever(onNext: (T) -> Unit = {}) {
    subscribe(onNext)
}

/**
 * Takes a Consumer that Java can pass, in place of a Kotlin function.
 */
fun <T> Observable<T>.subscribeForever(consumer: Consumer<in T>) {
    subscribe(consumer)
}

/**
 * Works like the extension form, and Java can call it under this JvmName with the source as an
 * argument.
 */
@JvmName("subscribeSourceForever")
fun <T> subscribeForever(source: Observable<T>, consumer: Consumer<in T>) {
    source.subscribe(consumer)
}

/**
 * The same rules hold for Maybe and Single; a Maybe that completes empty calls nothing.
 */
fun <T> Maybe<T>.subscribeForever(onSuccess: (T) -> Unit) {
    subscribe(onSuccess)
}

fun <T> Single<T>.subscribeForever(onSuccess: (T) -> Unit) {
    subscribe(onSuccess)
}

/**
 * Lets a value be sent as consumer put value.
 */
infix fun <T> Consumer<T>.put(value: T) = accept(value)

/**
 * The value is created by the first call and handed back by every later call.
 */
fun <T> memoize(create: () -> T): () -> T {
    // The default lazy is synchronized, so create runs once even across threads; if create throws,
    // the next call tries again.
    val value by lazy(create)
    return { value }
}

/**
 * Maps each value to the latest value of other; values before other's first one are dropped.
 */
fun <T, R> Observable<T>.mapToLatestFrom(other: ObservableSource<R>): Observable<R> =
    withLatestFrom(other, BiFunction<T, R, R> { _, latest -> latest })

/**
 * Values that arrive before other's first value are dropped.
 */
fun <T, R> Observable<T>.pairWithLatestFrom(other: ObservableSource<R>): Observable<Pair<T, R>> =
    withLatestFrom(other, BiFunction<T, R, Pair<T, R>> { value, latest -> value to latest })

/**
 * Passes a value only while the latest value of other satisfies the predicate.
 */
fun <T, R> Observable<T>.filterByOther(other: ObservableSource<R>, predicate: (R) -> Boolean): Observable<T> =
    pairWithLatestFrom(other).filter { predicate(it.second) }.map { it.first }

/**
 * Passes values while the latest Boolean of other is true.
 */
fun <T> Observable<T>.filterByOther(other: ObservableSource<Boolean>): Observable<T> = filterByOther(other) { it }

/**
 * Emits once, after delayAfter milliseconds, each time a value of this stream is followed by a value
 * of second. Several values of this stream before one of second count once.
 */
fun <T, R> Observable<T>.afterEachOneInOrderS(
    second: Observable<R>,
    scheduler: Scheduler = Schedulers.computation(),
    delayAfter: Long = 100
): Observable<Unit> = Observable.merge(map { true }, second.map { false })
    .buffer(2, 1)
    .filter { it.size == 2 && it[0] && !it[1] }
    .map { }
    .delay(delayAfter, TimeUnit.MILLISECONDS, scheduler)

/**
 * Emits each time one value equal to from is directly followed by one equal to to.
 */
fun <T> Observable<T>.whenChanging(from: T, to: T): Observable<Unit> =
    buffer(2, 1)
        .filter { it.size == 2 && it[0] == from && it[1] == to }
        .map { }

/**
 * Drops a value only when it is the same reference as the previous one; objects that are equal but
 * distinct still pass.
 */
fun <T> Observable<T>.distinctIdentity(): Observable<T> = distinctUntilChanged { previous, current -> previous === current }

/**
 * Emits (previous, current) for each value; the first value is paired with initial.
 */
fun <T> Observable<T>.pairWithPrevious(initial: T): Observable<Pair<T, T>> =
    scan(initial to initial) { (_, previous), current -> previous to current }.skip(1)

/**
 * Emits the set of every value seen so far, once per value.
 */
fun <T> Observable<T>.allEmittedItems(): Observable<Set<T>> =
    scan(emptySet<T>()) { items, item -> items + item }.skip(1)

/**
 * Holds the four latest values of the combineLatest below.
 */
data class Quadruple<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)

/**
 * Emits only after all four sources have emitted, and then on each value of any source.
 */
fun <A, B, C, D> combineLatest(
    first: Observable<A>,
    second: Observable<B>,
    third: Observable<C>,
    fourth: Observable<D>
): Observable<Quadruple<A, B, C, D>> = Observable.combineLatest(
    first, second, third, fourth,
    io.reactivex.functions.Function4 { a: A, b: B, c: C, d: D -> Quadruple(a, b, c, d) })

/**
 * True while the latest value of any source is true; waits for every source's first value.
 */
fun or(vararg sources: Observable<Boolean>): Observable<Boolean> =
    Observable.combineLatest(sources.toList()) { values -> values.any { it == true } }

/**
 * Pairs each value with the latest value of optionalS; values are dropped while it is empty.
 */
fun <T, V> Observable<T>.withLatestOptionalValue(optionalS: Observable<Optional<V>>): Observable<Pair<T, V>> =
    withLatestOptionalValue(optionalS) { value, latest -> value to latest }

/**
 * Values that arrive before optionalS emits, or while its latest value is empty, are dropped; the
 * latest value is unwrapped before combine sees it.
 */
fun <T, V, R> Observable<T>.withLatestOptionalValue(optionalS: Observable<Optional<V>>, combine: (T, V) -> R): Observable<R> =
    pairWithLatestFrom(optionalS)
        .filter { it.second.value != null }
        .map { (value, latest) -> combine(value, latest.value!!) }

/**
 * Emits only the unwrapped latest value, under the same dropping rules.
 */
fun <T, V> Observable<T>.mapToLatestOptionalValue(optionalS: Observable<Optional<V>>): Observable<V> =
    withLatestOptionalValue(optionalS) { _, latest -> latest }

/**
 * Adds empty each time the token is or becomes absent.
 */
fun <T> Observable<T>.emptyIfNullToken(tokenS: Observable<Optional<String>>, empty: T): Observable<T> =
    mergeWith(tokenS.filter { it.value == null }.map { empty })

/**
 * Splits each value into items, calls call for each and emits the joined lists in item order.
 */
fun <T, R> Observable<T>.mapToListSingle(
    call: (Pair<Long, String>) -> Single<List<R>>,
    split: T.() -> List<Pair<Long, String>>
): Observable<List<R>> = flatMapSingle { value ->
    Observable.fromIterable(value.split())
        .concatMapSingle(call)
        .toList()
        .map { lists -> lists.flatten() }
}

/**
 * Maps each element of every list through mapper and emits the results in list order.
 */
fun <T, R> Observable<List<T>>.mapWithSingle(mapper: (T) -> Single<R>): Observable<List<R>> =
    flatMapSingle { items -> Observable.fromIterable(items).concatMapSingle(mapper).toList() }

/**
 * onErrorReturn turns an error into a Failure and then completes, so no value follows a failure.
 */
fun <T> Observable<T>.mapToDbResult(): Observable<DbLoadResult<T>> =
    map<DbLoadResult<T>> { DbLoadResult.Success(it) }
        .onErrorReturn { DbLoadResult.Failure(it) }

/**
 * An empty value becomes DbLoadResult.Empty.
 */
fun <T> Observable<Optional<T>>.mapOptionalToDbResult(): Observable<DbLoadResult<T>> =
    map<DbLoadResult<T>> { optional -> optional.value?.let { DbLoadResult.Success(it) } ?: DbLoadResult.Empty() }
        .onErrorReturn { DbLoadResult.Failure(it) }
