package com.talsatro.perfectgym.appmodel.account

import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.RemoteAccountDetails

/**
 * A guest is a signed-in user who uses the app with none of their memberships selected.
 */
fun isUserAGuest(account: DbAccount?, remoteAccounts: List<RemoteAccountDetails>): Boolean =
    account != null && remoteAccounts.none { it.isSelected }
