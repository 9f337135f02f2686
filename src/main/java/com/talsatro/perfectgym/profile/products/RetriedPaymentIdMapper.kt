/*
 * Maps a successful payment link result to its previousPaymentId, wrapped in the project's
 * Optional by getOptional, so later steps can check it without a nullable value.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkSuccess
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional

import io.reactivex.functions.Function

private object RetriedPaymentIdMapper : Function<GenerateProductPaymentLinkSuccess, Optional<String>> {

    override fun apply(t: GenerateProductPaymentLinkSuccess) = t.previousPaymentId.getOptional()

}
