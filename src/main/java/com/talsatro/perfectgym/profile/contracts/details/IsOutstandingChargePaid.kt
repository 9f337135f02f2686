/*
 * Returns true when the optional holds a payment link and false when it is empty; no other
 * property of the link is checked.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isNotNull

object IsOutstandingChargePaid : (Optional<GenerateContractPaymentLinkSuccess>) -> Boolean {
    override fun invoke(optional: Optional<GenerateContractPaymentLinkSuccess>) = optional.isNotNull
}
