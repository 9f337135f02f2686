/*
 * Wraps a list of remote account details into a LoadRemoteAccountsDetailsSuccess result; an empty
 * list still counts as success.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadRemoteAccountsDetailsSuccess
import com.talsatro.perfectgym.data.RemoteAccountDetails

internal object RemoteAccountsDetailsSuccessFactory : (List<RemoteAccountDetails>) -> LoadRemoteAccountsDetailsSuccess {
    override fun invoke(details: List<RemoteAccountDetails>) = LoadRemoteAccountsDetailsSuccess(details)
}
