/*
 * Success result for fetching trainers, carrying the fetched AllData as a FetchDataSuccess.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchTrainersSuccess(val data: AllData) : FetchTrainersResult, FetchDataSuccess
