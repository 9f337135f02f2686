/*
 * Successful companies fetch, carrying the loaded AllData as its payload.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchCompaniesSuccess(val data: AllData) : FetchCompaniesResult, FetchDataSuccess
