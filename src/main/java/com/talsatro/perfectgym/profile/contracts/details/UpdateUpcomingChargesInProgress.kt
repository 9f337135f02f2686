/*
 * Applies the same updateInProgress call to upcoming charges as the outstanding variant does; the
 * code is identical, and the result is whatever the charges map's extension returns.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.data.ContractCharge

import io.reactivex.functions.BiFunction

object UpdateUpcomingChargesInProgress : BiFunction<Map<Long, GenerateContractPaymentLinkSuccess>, Map<Long, List<ContractCharge>>, Map<Long, List<ContractCharge>>> {
    override fun apply(paymentLinks: Map<Long, GenerateContractPaymentLinkSuccess>, charges: Map<Long, List<ContractCharge>>) = charges.updateInProgress(paymentLinks)
}
