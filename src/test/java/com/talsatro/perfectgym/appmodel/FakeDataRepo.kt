/*
 * Builds a DataRepo by reflection in which every method returns a FetchOutputI driven by the
 * method's last argument, which each fetch treats as its trigger stream. Tests read fetched to see
 * which fetches fired and in what order.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import io.reactivex.Observable
import java.lang.reflect.Proxy

/**
 * A DataRepo whose every fetch answers each trigger (its last argument) with `result(name)` and
 * records the name of the fetch it ran in `fetched`.
 */
class FakeDataRepo(private val result: (String) -> FetchDataResult<*> = { FetchDataResult.Success(Unit) }) {
    // Grows only when a trigger emits while the returned stream has a subscriber, not when the
    // method is merely called.
    val fetched = mutableListOf<String>()

    @Suppress("UNCHECKED_CAST")
    val repo: DataRepo = Proxy.newProxyInstance(DataRepo::class.java.classLoader, arrayOf(DataRepo::class.java)) { _, method, arguments ->
        val streamS = (arguments.last() as Observable<Unit>)
            .map { fetched += method.name; result(method.name) }
            .share()
        object : FetchOutputI<Any, FetchDataResult<*>> {
            override val streamS: Observable<FetchDataResult<*>> = streamS
            // Loading is reported as false once and never changes.
            override val isLoadingS: Observable<Boolean> = Observable.just(false)
        }
    } as DataRepo
}
