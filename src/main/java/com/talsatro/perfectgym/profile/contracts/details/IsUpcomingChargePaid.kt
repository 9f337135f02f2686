/*
 * Same test as for outstanding charges: true only if the optional carries a payment link, false
 * when it is empty, whatever the link contains.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isNotNull

object IsUpcomingChargePaid : (Optional<GenerateContractPaymentLinkSuccess>) -> Boolean {
    override fun invoke(optional: Optional<GenerateContractPaymentLinkSuccess>) = optional.isNotNull
}
