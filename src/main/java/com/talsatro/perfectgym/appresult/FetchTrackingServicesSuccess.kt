/*
 * Success result for fetching tracking services, carrying the fetched AllData as a
 * FetchDataSuccess.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchTrackingServicesSuccess(val data: AllData) : FetchTrackingServicesResult, FetchDataSuccess
