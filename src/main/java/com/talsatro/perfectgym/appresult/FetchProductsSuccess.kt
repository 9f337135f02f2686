/*
 * Success outcome for a products fetch, carrying the loaded AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchProductsSuccess(val data: AllData): FetchProductsResult, FetchDataSuccess
