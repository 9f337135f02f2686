/*
 * Successful account details load carrying a list of details, which may be empty.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.RemoteAccountDetails

data class LoadRemoteAccountsDetailsSuccess(val details: List<RemoteAccountDetails>) : LoadRemoteAccountsDetailsResult(), DbSuccess
