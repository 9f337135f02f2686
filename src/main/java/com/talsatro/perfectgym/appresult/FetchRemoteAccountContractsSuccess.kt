/*
 * Success outcome for a remote account contracts fetch, carrying the AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchRemoteAccountContractsSuccess(val data: AllData) : FetchRemoteAccountContractsResult, FetchDataSuccess
