/*
 * Derives the membership bar's display state from the active remote accounts and the signed-in
 * user account, and turns bar button clicks into a profile-validation app event. The
 * selected-company flag and the email flag are merged with combineLatest, so no state is emitted
 * until both inputs have produced a value. After that, a change in either input emits a new state.
 * The returned pair holds the state stream first and the outgoing event stream second.
 */
package com.talsatro.perfectgym.membershipbar

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.account.mapToSelectedCompanyId
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.Pair
import kotlin.to

fun membershipBarModelImpl(appModelOutput: AppModelOutput, eventS: Observable<MembershipBar.Event>) =
    membershipBarModelImpl(
        appModelOutput.account.activeRemoteAccountsS,
        appModelOutput.account.userAccountS,
        eventS
    )

fun membershipBarModelImpl(
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    userAccountS: Observable<Optional<DbAccount>>,
    eventS: Observable<MembershipBar.Event>
): Pair<Observable<MembershipBar.State>, Observable<out AppEvent>> {
    val selectedCompanyIdS = remoteAccountsS.mapToSelectedCompanyId()
    val isMembershipSelectedS = selectedCompanyIdS.map { it.value != null }

    // An absent user account counts as an unconfirmed email.
    val isEmailConfirmedS = userAccountS.map { it.value?.isEmailConfirmed ?: false }

    val barStateS = Observable.combineLatest(
        isMembershipSelectedS,
        isEmailConfirmedS,
        BiFunction<Boolean, Boolean, MembershipBar.State> { isMembershipSelected, isEmailConfirmed ->
            when {
                // Email is checked first, so it outranks membership: unconfirmed email with a
                // selected membership still yields EmailNotConfirmed.
                !isEmailConfirmed -> MembershipBar.State.EmailNotConfirmed
                !isMembershipSelected -> MembershipBar.State.MembershipNotSelected
                else -> MembershipBar.State.Hidden
            }
        }
    )

    return barStateS to eventS.ofType(MembershipBar.Event.ButtonClick::class.java)
        .map { AppEvent.User.Account.ValidateUserProfile }
}
