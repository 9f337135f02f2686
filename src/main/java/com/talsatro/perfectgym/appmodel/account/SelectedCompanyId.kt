package com.talsatro.perfectgym.appmodel.account

import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import io.reactivex.Observable

/**
 * The company of the selected remote account, empty when none is selected.
 */
fun Observable<List<RemoteAccountDetails>>.mapToSelectedCompanyId(): Observable<Optional<Long>> =
    map { remoteAccounts -> remoteAccounts.firstOrNull { it.isSelected }?.companyId.optional }
