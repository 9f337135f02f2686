/*
 * Wraps the AllData from a successful goals fetch as a goals result.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchGoalsSuccess(val data: AllData) : FetchGoalsResult, FetchDataSuccess
