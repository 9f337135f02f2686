/*
 * Success outcome for a referrals fetch, carrying the loaded AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchReferralsSuccess(val data: AllData) : FetchReferralsResult, FetchDataSuccess
