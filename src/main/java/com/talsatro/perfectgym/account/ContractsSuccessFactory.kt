/*
 * Wraps the fetched remote account contracts into a LoadRemoteAccountContractsSuccess result; an
 * empty list still yields a success, not a failure.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadRemoteAccountContractsSuccess
import com.talsatro.perfectgym.data.RemoteAccountContract

internal object ContractsSuccessFactory : (List<RemoteAccountContract>) -> LoadRemoteAccountContractsSuccess {
    override fun invoke(remoteAccountContracts: List<RemoteAccountContract>) = LoadRemoteAccountContractsSuccess(remoteAccountContracts)
}
