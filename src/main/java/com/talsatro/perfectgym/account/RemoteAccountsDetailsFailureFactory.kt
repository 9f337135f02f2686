/*
 * Builds a LoadRemoteAccountsDetailsFailure from an optional message and an optional cause, either
 * of which may be null.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadRemoteAccountsDetailsFailure

internal object RemoteAccountsDetailsFailureFactory : (String?, Throwable?) -> LoadRemoteAccountsDetailsFailure {
    override fun invoke(message: String?, error: Throwable?) = LoadRemoteAccountsDetailsFailure(message, error)
}
