/*
 * Singleton RxJava Function that maps any Failure to the Logout event; the argument is ignored, so
 * every input yields the same object.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appmodel.AppEvent

import io.reactivex.functions.Function

object PGAppModelImplLogoutEvent : Function<Failure, AppEvent.User.Auth.Logout> { override fun apply(it: Failure) = AppEvent.User.Auth.Logout }
