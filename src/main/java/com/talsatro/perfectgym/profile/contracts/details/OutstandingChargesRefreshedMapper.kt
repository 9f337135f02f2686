/*
 * Turns a combined triple into a refreshed charges map by calling doRefresh on the charges,
 * passing the matched payment link and the status result.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess
import com.talsatro.perfectgym.data.ContractCharge
import io.reactivex.functions.Function
import kotlin.Triple

internal object OutstandingChargesRefreshedMapper :
    Function<Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>, Map<Long, List<ContractCharge>>> {
    /**
     * paymentLink!! throws NullPointerException when the triple has no link, so
     * OutstandingChargesRefreshedFilter must be applied before this mapper.
     */
    override fun apply(combined: Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>) =
        combined.let { (status, charges, paymentLink) ->
            charges.doRefresh(paymentLink!!, status)
        }

}
