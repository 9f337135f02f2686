/*
 * Combines the current payment links with charges grouped by Long key by delegating to the
 * updateInProgress extension on the charges map; links come first, charges second.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.data.ContractCharge

import io.reactivex.functions.BiFunction

object UpdateOutstandingChargesInProgress : BiFunction<Map<Long, GenerateContractPaymentLinkSuccess>, Map<Long, List<ContractCharge>>, Map<Long, List<ContractCharge>>> {
    override fun apply(paymentLinks: Map<Long, GenerateContractPaymentLinkSuccess>, charges: Map<Long, List<ContractCharge>>) = charges.updateInProgress(paymentLinks)
}
