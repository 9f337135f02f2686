/*
 * Orders successful payment-link results by the contractId inside each Success, using
 * compareValues, which ranks null below any value.
 */
package com.talsatro.perfectgym.appmodel.contracts

import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.ContractPaymentLink

class ContractPaymentIdComparator : Comparator<ApiResult.Success<ContractPaymentLink>> {
    override fun compare(o1: ApiResult.Success<ContractPaymentLink>, o2: ApiResult.Success<ContractPaymentLink>) = compareValues(o1.data.contractId, o2.data.contractId)
}
