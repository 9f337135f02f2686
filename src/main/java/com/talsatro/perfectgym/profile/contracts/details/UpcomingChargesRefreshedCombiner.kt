/*
 * Joins one payment-status result with the charges map and the payment-link map into a triple,
 * picking the link stored under the status's contractId. The logic matches
 * OutstandingChargesRefreshedCombiner.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess
import com.talsatro.perfectgym.data.ContractCharge
import io.reactivex.functions.Function3
import kotlin.Triple

internal object UpcomingChargesRefreshedCombiner :
    Function3<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, Map<Long, GenerateContractPaymentLinkSuccess>, Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>> {
    /**
     * A missing map entry gives a null third element, which UpcomingChargesRefreshedFilter then
     * rejects.
     */
    override fun apply(
        status: GetContractPaymentStatusSuccess,
        charges: Map<Long, List<ContractCharge>>,
        paymentLink: Map<Long, GenerateContractPaymentLinkSuccess>
    ) = Triple(
        first = status,
        second = charges,
        third = paymentLink[status.contractId]
    )

}
