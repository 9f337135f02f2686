/*
 * Reduces optional challenge details to the target activity type lowercased in the injected
 * locale, or an empty string if any step is missing, for use as an RxJava mapping function.
 */
package com.talsatro.perfectgym.clubgames.challenge.join

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.util.Optional
import io.reactivex.functions.Function
import java.util.Locale

object TargetActivityTypeMapper : Function<Optional<ChallengeDetails>, String> {

    override fun apply(details: Optional<ChallengeDetails>): String = details
        .value
        ?.challenge
        ?.value
        ?.targetActivityType
        ?.toLowerCase(DI.provideLocale())
        ?: ""
}
