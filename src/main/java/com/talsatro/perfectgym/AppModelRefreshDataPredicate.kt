/*
 * Filters a DebugAction stream down to REFRESH_DATA; every other action is rejected.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.util.DebugAction

import io.reactivex.functions.Predicate

internal object AppModelRefreshDataPredicate : Predicate<DebugAction> {
    override fun test(it: DebugAction) = it == DebugAction.REFRESH_DATA
}
