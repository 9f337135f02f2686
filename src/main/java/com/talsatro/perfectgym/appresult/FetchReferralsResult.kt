/*
 * Groups referrals fetch outcomes as a FetchDataResult typed with Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchReferralsResult : FetchDataResult<Nothing>
