package com.talsatro.perfectgym.appmodel.account

import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import io.reactivex.Observable

/**
 * The selected remote account of each list, empty when none is selected.
 */
fun Observable<List<RemoteAccountDetails>>.selectedAccount(): Observable<Optional<RemoteAccountDetails>> =
    map { remoteAccounts -> remoteAccounts.firstOrNull { it.isSelected }.optional }
