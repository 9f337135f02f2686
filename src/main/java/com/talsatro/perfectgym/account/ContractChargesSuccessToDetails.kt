/*
 * RxJava mapping step that takes a LoadContractChargesSuccess and returns its details list, so
 * downstream code works with the charges alone.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadContractChargesSuccess
import com.talsatro.perfectgym.data.DbContractCharge

import io.reactivex.functions.Function

internal object ContractChargesSuccessToDetails : Function<LoadContractChargesSuccess, List<DbContractCharge>> {
    override fun apply(it: LoadContractChargesSuccess) = it.details
}
