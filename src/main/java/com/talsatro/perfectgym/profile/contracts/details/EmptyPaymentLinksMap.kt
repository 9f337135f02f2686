/*
 * Ignores the account details it receives and returns an empty payment-link map, so each
 * account-details emission can start the links map from nothing.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.data.RemoteAccountDetails

import io.reactivex.functions.Function

object EmptyPaymentLinksMap : Function<RemoteAccountDetails, Map<Long, GenerateContractPaymentLinkSuccess>> {
    override fun apply(it: RemoteAccountDetails): Map<Long, GenerateContractPaymentLinkSuccess> = mapOf()
}
