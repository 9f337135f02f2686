/*
 * Joins one payment-status result with the current charges map and the payment-link map into a
 * single triple. The link is looked up under the status's contractId. The status and the charges
 * map are passed through unchanged.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess
import com.talsatro.perfectgym.data.ContractCharge
import io.reactivex.functions.Function3
import kotlin.Triple

internal object OutstandingChargesRefreshedCombiner :
    Function3<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, Map<Long, GenerateContractPaymentLinkSuccess>, Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>> {
    /**
     * If the map has no entry for status.contractId, the third element is null.
     * OutstandingChargesRefreshedFilter exists to reject exactly such triples.
     */
    override fun apply(
        status: GetContractPaymentStatusSuccess,
        charges: Map<Long, List<ContractCharge>>,
        paymentLinks: Map<Long, GenerateContractPaymentLinkSuccess>
    ) = Triple(
        first = status,
        second = charges,
        third = paymentLinks[status.contractId]
    )

}
