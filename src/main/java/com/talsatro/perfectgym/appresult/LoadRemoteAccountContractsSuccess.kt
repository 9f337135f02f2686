/*
 * Successful contracts load carrying the loaded contracts as a list, which may be empty.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.RemoteAccountContract

data class LoadRemoteAccountContractsSuccess(val remoteAccountContracts: List<RemoteAccountContract>) : LoadRemoteAccountContractsResult(), DbSuccess
