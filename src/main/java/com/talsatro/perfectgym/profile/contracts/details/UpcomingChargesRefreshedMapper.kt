/*
 * Produces the refreshed charges map for a combined triple by calling doRefresh on the charges
 * with the matched payment link and the status result.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess
import com.talsatro.perfectgym.data.ContractCharge
import io.reactivex.functions.Function
import kotlin.Triple

internal object UpcomingChargesRefreshedMapper :
    Function<Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>, Map<Long, List<ContractCharge>>> {
    /**
     * paymentLink!! throws NullPointerException for a triple without a link, so
     * UpcomingChargesRefreshedFilter has to precede this mapper.
     */
    override fun apply(combined: Triple<GetContractPaymentStatusSuccess, Map<Long, List<ContractCharge>>, GenerateContractPaymentLinkSuccess?>) =
        combined.let { (status, charges, paymentLink) ->
            charges.doRefresh(paymentLink!!, status)

        }

}
