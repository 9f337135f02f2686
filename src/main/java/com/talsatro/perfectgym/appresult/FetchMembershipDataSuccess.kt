/*
 * Wraps the MembershipData returned by a successful membership-data fetch.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.MembershipData

data class FetchMembershipDataSuccess(val data: MembershipData) : FetchDataSuccess, FetchMembershipDataResult
