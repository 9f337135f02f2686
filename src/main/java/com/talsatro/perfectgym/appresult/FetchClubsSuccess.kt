/*
 * Successful clubs fetch, handing back the loaded data as one AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchClubsSuccess(val data: AllData) : FetchClubsResult, FetchDataSuccess
