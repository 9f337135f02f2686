/*
 * Successful dashboard fetch, carrying the loaded AllData as its payload.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchDashboardSuccess(val data: AllData) : FetchDashboardResult, FetchDataSuccess
