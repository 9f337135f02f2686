/*
 * Wraps the loaded referral details as a successful load result.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.ReferralsDetails

data class LoadReferralsDetailsSuccess(val referralsDetails: ReferralsDetails) : LoadReferralsDetailsResult(), DbSuccess
