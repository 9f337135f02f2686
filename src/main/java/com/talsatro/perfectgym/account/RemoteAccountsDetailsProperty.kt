/*
 * Reads the list of remote account details out of a LoadRemoteAccountsDetailsSuccess, the reverse
 * of RemoteAccountsDetailsSuccessFactory.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadRemoteAccountsDetailsSuccess
import com.talsatro.perfectgym.data.RemoteAccountDetails

internal object RemoteAccountsDetailsProperty : (LoadRemoteAccountsDetailsSuccess) -> List<RemoteAccountDetails> {
    override fun invoke(success: LoadRemoteAccountsDetailsSuccess) = success.details
}
