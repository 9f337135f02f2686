/*
 * Wraps a list of contract charges loaded from storage into a LoadContractChargesSuccess; the list
 * is passed through as given.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadContractChargesSuccess
import com.talsatro.perfectgym.data.DbContractCharge

internal object ContractChargesSuccessFactory : (List<DbContractCharge>) -> LoadContractChargesSuccess {
    override fun invoke(charges: List<DbContractCharge>) = LoadContractChargesSuccess(charges)
}
