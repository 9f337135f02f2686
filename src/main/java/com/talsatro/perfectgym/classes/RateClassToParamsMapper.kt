/*
 * Converts a user's rate-class event into the request parameters used for rating, relying on the
 * event's own conversion method.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams

import io.reactivex.functions.Function

object RateClassToParamsMapper : Function<AppEvent.User.Classes.RateClass, RateClassParams> {
        override fun apply(it: AppEvent.User.Classes.RateClass) = it.toRequestParams()
}
