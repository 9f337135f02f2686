/*
 * Builds a LoadRemoteAccountContractsFailure from an optional message and cause; either argument
 * may be null.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadRemoteAccountContractsFailure

internal object ContractsFailureFactory : (String?, Throwable?) -> LoadRemoteAccountContractsFailure {
    override fun invoke(message: String?, error: Throwable?) = LoadRemoteAccountContractsFailure(message, error)
}
