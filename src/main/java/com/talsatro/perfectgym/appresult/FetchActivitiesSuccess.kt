/*
 * Success outcome for an activities fetch, carrying an AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchActivitiesSuccess(val data: AllData): FetchActivitiesResult, FetchDataSuccess
