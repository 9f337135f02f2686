/*
 * Keeps a combined status/charges/link triple only when it carries a payment link.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess
import com.talsatro.perfectgym.data.ContractCharge
import io.reactivex.functions.Predicate
import kotlin.Triple

internal object OutstandingChargesRefreshedFilter : Predicate<Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>> {
    /**
     * A triple whose third is null is rejected, so OutstandingChargesRefreshedMapper's non-null
     * assertion never meets a missing link when this test runs first.
     */
    override fun test(combined: Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>) =
        combined.third != null

}
