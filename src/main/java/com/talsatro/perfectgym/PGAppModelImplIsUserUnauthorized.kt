/*
 * Singleton RxJava Predicate that tests a Failure by delegating to the isUserUnauthorized
 * extension, so it can be passed to operators such as filter.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.isUserUnauthorized

import io.reactivex.functions.Predicate

object PGAppModelImplIsUserUnauthorized : Predicate<Failure> { override fun test(it: Failure) = it.isUserUnauthorized() }
