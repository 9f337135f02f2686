/*
 * Passes only action strings exactly equal to the ON_LINE_JOIN action of the verify-email
 * response; any other string is filtered out.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiDto

import io.reactivex.functions.Predicate

internal object AppModelOnlineJoinPredicate : Predicate<String> {
    override fun test(it: String) = it == VerifyEmailGoApiDto.Action.ON_LINE_JOIN.action
}
