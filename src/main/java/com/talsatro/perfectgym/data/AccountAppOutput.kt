/*
 * Bundles the account-related outputs of an app layer as RxJava streams: the local account, remote
 * accounts, contracts, charges, a picked photo and guest status.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountResult
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Photo
import io.reactivex.Observable

/**
 * The fields ending in InProgressS emit Boolean flags, and the Unit-typed streams carry no data
 * beyond the signal that something changed.
 */
data class AccountAppOutput(
    val userAccountS: Observable<Optional<DbAccount>>,
    val activeRemoteAccountsS: Observable<List<RemoteAccountDetails>>,
    val allRemoteAccountsS: Observable<List<RemoteAccountDetails>>,
    val updateAccountInProgressS: Observable<Boolean>,
    val selectRemoteAccountInProgressS: Observable<Boolean>,
    val contractsS: Observable<List<RemoteAccountContract>>,
    val selectedContractIdS: Observable<Optional<Long>>,
    val pickedPhotoS: Observable<Optional<Photo>>,
    val refreshRemoteAccountsInProgressS: Observable<Boolean>,
    val discoverRemoteAccountInProgressS: Observable<Boolean>,
    val discoverRemoteAccountResultS: Observable<DiscoverRemoteAccountResult>,
    val findMembershipProvidedEmailS: Observable<String>,
    val selectedRemoteAccountChangedS: Observable<Unit>,
    val contractChargeS: Observable<List<DbContractCharge>>,
    val dbChangeS: Observable<Unit>,
    val isGuestS: Observable<Boolean>
)
