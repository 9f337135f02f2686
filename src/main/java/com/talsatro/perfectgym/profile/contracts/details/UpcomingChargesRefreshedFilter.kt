/*
 * Keeps a combined status/charges/link triple only when a payment link was found for its contract.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess
import com.talsatro.perfectgym.data.ContractCharge
import io.reactivex.functions.Predicate
import kotlin.Triple

internal object UpcomingChargesRefreshedFilter : Predicate<Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>> {
    /**
     * Rejecting a null third here guarantees that UpcomingChargesRefreshedMapper's non-null
     * assertion holds, provided this filter runs before it.
     */
    override fun test(combined: Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>) =
        combined.third != null

}
