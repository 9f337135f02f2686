/*
 * Successful favourite clubs fetch, carrying the loaded AllData as its payload.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchFavouriteClubsSuccess(val data: AllData) : FetchFavouriteClubsResult, FetchDataSuccess
