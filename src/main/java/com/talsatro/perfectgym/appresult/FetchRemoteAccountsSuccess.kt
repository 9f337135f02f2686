/*
 * Success outcome for a remote accounts fetch, carrying the loaded AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchRemoteAccountsSuccess(val data: AllData) : FetchRemoteAccountsResult, FetchDataSuccess
