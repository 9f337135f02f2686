/*
 * Binds a fetcher to its input once, at construction, so every subscriber of streamS and
 * isLoadingS sees the same run.
 */
package com.talsatro.perfectgym.data.repo

import io.reactivex.Observable

/**
 * Runs fetcher on input. The results are shared, so watching isLoadingS next to streamS starts no
 * second fetch; loading starts with each trigger and ends with the next result.
 */
class FetchOutput<I : TokenI, R>(fetcher: I.() -> Observable<R>, input: I) : FetchOutputI<I, R> {

    override val streamS: Observable<R> = input.fetcher().share()

    override val isLoadingS: Observable<Boolean> = Observable.merge(input.triggerS.map { true }, streamS.map { false })
}
