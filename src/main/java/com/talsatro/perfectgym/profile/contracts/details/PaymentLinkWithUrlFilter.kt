/*
 * Keeps a pair of payment link and optional URL only when the Optional passes isNotNull. Pairs
 * failing that check are dropped from the stream.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isNotNull
import io.reactivex.functions.Predicate
import kotlin.Pair

internal object PaymentLinkWithUrlFilter :
    Predicate<Pair<GenerateContractPaymentLinkSuccess, Optional<String>>> {
    override fun test(linkWithUrl: Pair<GenerateContractPaymentLinkSuccess, Optional<String>>) =
        linkWithUrl.second.isNotNull()

}
