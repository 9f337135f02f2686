/*
 * Wraps the NoMembershipData returned by a successful no-membership fetch.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.NoMembershipData

data class FetchNoMembershipDataSuccess(val data: NoMembershipData) : FetchDataSuccess, FetchNoMembershipDataResult
