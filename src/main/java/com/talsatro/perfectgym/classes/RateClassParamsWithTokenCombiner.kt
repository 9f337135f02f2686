/*
 * Pairs the rate-class request parameters with the token's value; because the token is optional,
 * the first element of the pair can be null.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.util.Optional

import io.reactivex.functions.BiFunction

object RateClassParamsWithTokenCombiner : BiFunction<RateClassParams, Optional<String>, Pair<String?, RateClassParams>> {
        override fun apply(params: RateClassParams, token: Optional<String>) = token.value to params
}
