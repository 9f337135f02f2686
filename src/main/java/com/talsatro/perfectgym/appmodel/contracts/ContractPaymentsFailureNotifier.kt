/*
 * Turns a failure into an optional notification and returns a Notify only for failures marked
 * notifiable.
 */
package com.talsatro.perfectgym.appmodel.contracts

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional

object ContractPaymentsFailureNotifier : (Failure) -> Optional<Notify> {
    override fun invoke(failure: Failure): Optional<Notify> {
        // The message falls back in order: the translated API_ERRORS text for a CallFailure code,
        // then the failure message, then the throwable class name, then a fixed string. A code
        // with no API_ERRORS entry moves on to the next step.
        val message =
            (failure as? CallFailure)?.code?.let { API_ERRORS[it]?.let { DI.translate(it) } }
                ?: failure.message ?: failure.throwable?.javaClass?.simpleName
                ?: "Unknown failure"
        return if (failure.isNotifiable) Notify(message, failure.throwable).optional
        else null.optional
    }
}
