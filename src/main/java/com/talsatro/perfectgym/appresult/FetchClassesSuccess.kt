/*
 * Successful classes fetch, handing back the loaded data as one AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchClassesSuccess(val data: AllData) : FetchClassesResult, FetchDataSuccess
