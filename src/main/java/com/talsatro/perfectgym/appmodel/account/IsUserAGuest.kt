package com.talsatro.perfectgym.appmodel.account

import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.RemoteAccountDetails

/**
 * A user is a guest while not signed in or while no membership (remote account) is selected.
 */
fun isUserAGuest(account: DbAccount?, remoteAccounts: List<RemoteAccountDetails>): Boolean =
    account == null || remoteAccounts.none { it.isSelected }
