/*
 * Wraps a Kotlin lambda as an RxJava Function, so apply just invokes it with the value.
 */
package com.talsatro.perfectgym.profile.products

import io.reactivex.functions.Function

class BuyProductFunctionAdapter<T : Any, R>(private val function: ((T) -> R)) : Function<T, R> {
    override fun apply(t: T): R {
        return function.invoke(t)
    }
}
