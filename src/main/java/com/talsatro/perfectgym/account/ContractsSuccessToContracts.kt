/*
 * RxJava mapping step that extracts the remoteAccountContracts list from a
 * LoadRemoteAccountContractsSuccess, undoing what ContractsSuccessFactory wraps.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadRemoteAccountContractsSuccess
import com.talsatro.perfectgym.data.RemoteAccountContract

import io.reactivex.functions.Function

internal object ContractsSuccessToContracts : Function<LoadRemoteAccountContractsSuccess, List<RemoteAccountContract>> {
    override fun apply(it: LoadRemoteAccountContractsSuccess) = it.remoteAccountContracts
}
