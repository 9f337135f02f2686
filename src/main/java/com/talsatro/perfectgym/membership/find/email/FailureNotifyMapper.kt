/*
 * Turns a Failure into an optional Notify. For a CallFailure whose code is in API_ERRORS, the
 * mapped key is translated. Otherwise the failure's message, its throwable's simple class name or
 * a fixed fallback text is used. A failure that is not notifiable gives an empty optional.
 */
package com.talsatro.perfectgym.membership.find.email

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional

internal object FailureNotifyMapper : (Failure) -> Optional<Notify> {
    override fun invoke(failure: Failure): Optional<Notify> {
        val code = (failure as? CallFailure)?.code
        val key = code?.let(API_ERRORS::get)
        val message = key?.let { DI.translate(it) }
            ?: failure.message
            ?: failure.throwable?.let { it::class.java.simpleName }
            ?: "Unknown failure"
        // The message is built in every case; isNotifiable only decides whether it is wrapped or
        // discarded.
        return if (failure.isNotifiable.not()) null.getOptional()
        else Notify(
            message = message,
            throwable = failure.throwable
        ).getOptional()
    }
}
