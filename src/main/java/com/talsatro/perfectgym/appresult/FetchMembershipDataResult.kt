/*
 * Tags membership-data fetch results, and the Nothing type argument can hold no value.
 */
package com.talsatro.perfectgym.appresult

interface FetchMembershipDataResult : FetchDataResult<Nothing>
