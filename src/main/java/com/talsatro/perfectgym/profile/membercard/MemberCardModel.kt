/*
 * Builds the member card from the user account and the active remote accounts. The name is the
 * first and last name joined by a space, or empty without an account. Each remote account becomes
 * one Membership.
 */
package com.talsatro.perfectgym.profile.membercard

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

fun memberCardModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<MemberCard.Event>
): Pair<Observable<MemberCard.State>, Observable<out AppEvent>> {
    val stateS = Observables.combineLatest(
        appModelOutput.account.userAccountS,
        appModelOutput.account.activeRemoteAccountsS
    ) { account, remoteAccounts ->
        MemberCard.State(
            account.value?.let { "${it.firstName} ${it.lastName}" } ?: "",
            remoteAccounts.map { MemberCard.Membership(it.companyName, it.remoteId, it.clubName) }
        )
    }
    // just emits a single Refresh for the member card data when subscribed and then completes, so
    // opening the screen asks for fresh data once.
    return stateS to Observable.just(AppEvent.User.Refresh(DataType.MemberCard))
}
