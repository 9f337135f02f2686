/*
 * Derives remote-account selection state from two sources: no-membership fetch results holding
 * DbRemoteAccount lists, and stored RemoteAccountDetails lists. The private helpers at the bottom
 * reduce each list to a selected flag or to the first selected companyId. The two flags are ORed
 * through combineLatest. The company ids are merged, so whichever source emitted last wins. A
 * trigger stream is derived from the no-membership results and the combined flag, and all three
 * streams are returned together as SelectedRemoteAccountAppModelOutput.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Each source starts with false or an empty Optional, so every output has a value before either
 * source emits.
 */
fun selectedRemoteAccountAppModel(
    noMembershipDataS: Observable<FetchDataResult.Success<List<DbRemoteAccount>>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>
): SelectedRemoteAccountAppModelOutput = noMembershipDataS
    .map { it.data }
    .map { it.isRemoteAccountFromNoMembershipDataSelected() }
    .startWith(false)
    .shareStatesForever()
    .let { isRemoteAccountFromNoMembershipDataSelectedS ->
        val isStoredRemoteAccountSelectedS = remoteAccountsS
            .map { it.isStoredRemoteAccountSelected() }
            .startWith(false)
        // combineLatest emits when either flag changes, so a new stored-account value alone also
        // updates this state; the startWith(false) on both sides lets the first emission pass.
        val hasRemoteAccountSelectedS = Observables
            .combineLatest(
                isRemoteAccountFromNoMembershipDataSelectedS,
                isStoredRemoteAccountSelectedS.shareStatesForever()
            )
            .map { it.first || it.second }
            .shareStatesForever()
        // An empty list, or a list with nothing selected, maps to null.
        val storedSelectedRemoteAccountCompanyIdS = remoteAccountsS
            .map { it.getStoredSelectedRemoteAccountCompanyId().optional }
            .startWith(null.optional)
            .shareStatesForever()
        // With merge, a later stored-account id replaces an earlier no-membership id and vice
        // versa. distinctUntilChanged drops a repeat of the value just emitted.
        val selectedRemoteAccountCompanyIdS = Observable
            .merge(
                noMembershipDataS
                    .map { it.data }
                    .map { it.getSelectedRemoteAccountCompanyId().optional }
                    .startWith(null.optional)
                    .shareStatesForever(),
                storedSelectedRemoteAccountCompanyIdS
            )
            .distinctUntilChanged()
            .shareStatesForever()

        // Emits Unit per no-membership result passed by filterByOther against the combined flag.
        val hasRemoteAccountSelectedTriggerS = noMembershipDataS
            .filterByOther(hasRemoteAccountSelectedS)
            .map { }
            .shareEventsForever()

        return@let SelectedRemoteAccountAppModelOutput(
            hasRemoteAccountSelectedS,
            selectedRemoteAccountCompanyIdS,
            hasRemoteAccountSelectedTriggerS
        )
    }

private fun List<DbRemoteAccount>.isRemoteAccountFromNoMembershipDataSelected(): Boolean =
    any { it.isSelected }

/**
 * If two accounts are selected, with companyIds 5 then 9, this returns 5.
 */
private fun List<DbRemoteAccount>.getSelectedRemoteAccountCompanyId(): Long? =
    firstOrNull { it.isSelected }?.companyId

private fun List<RemoteAccountDetails>.isStoredRemoteAccountSelected(): Boolean =
    any { it.isSelected }

private fun List<RemoteAccountDetails>.getStoredSelectedRemoteAccountCompanyId(): Long? =
    firstOrNull { it.isSelected }?.companyId
