package com.talsatro.perfectgym

import com.talsatro.perfectgym.entitiesendpoint.VerifyEmailGoApiResult

import io.reactivex.functions.Predicate

/**
 * Matches by string equality against the ON_LINE_JOIN action value; any other action string is
 * rejected.
 */
internal object AppModelOnlineJoinPredicate : Predicate<String> {
    override fun test(it: String) = it == VerifyEmailGoApiResult.Action.ON_LINE_JOIN.action
}
