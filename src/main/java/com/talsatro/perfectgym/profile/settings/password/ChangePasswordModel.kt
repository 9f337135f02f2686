/*
 * Turns screen events and app-wide streams into screen states plus outgoing app events.
 * changePasswordModel only picks the account, busy and success streams out of the app model
 * output, and changePasswordModelImpl works on those plain streams. Send clicks become
 * ChangePassword app events carrying the account email, while success and dialog-hide events drive
 * the confirmation flag.
 */
package com.talsatro.perfectgym.profile.settings.password

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun changePasswordModel(appModelOutput: AppModelOutput, eventS: Observable<ChangePassword.Event>) =
    changePasswordModelImpl(
        eventS = eventS,
        accountS = appModelOutput.account.userAccountS,
        isBusyS = appModelOutput.changePasswordAppOutput.isBusyS,
        requestSentS = appModelOutput.changePasswordAppOutput.changePasswordSuccessS
    )

fun changePasswordModelImpl(
    eventS: Observable<ChangePassword.Event>,
    accountS: Observable<Optional<DbAccount>>,
    isBusyS: Observable<Boolean>,
    requestSentS: Observable<Unit>
): Pair<Observable<ChangePassword.State>, Observable<out AppEvent>> {
    // Each click takes the latest value of accountS, and a click whose account is absent is
    // dropped, so no request is sent without an email.
    val sendRequestS = eventS
        .ofType<ChangePassword.Event.SendClicked>()
        .mapToLatestFrom(accountS)
        .filterNotNull()
        .map { AppEvent.User.Auth.ChangePassword(it.email) }
        .shareEventsForever()

    val hideCompleteS = eventS
        .ofType<ChangePassword.Event.HideDialog>()
        .shareEventsForever()

    // Starting with false keeps stateS from waiting on a first success; a success followed by a
    // HideDialog yields false, true, false.
    val showCompleteS = Observable
        .merge(requestSentS.map { true }, hideCompleteS.map { false })
        .startWith(false)
        .shareStatesForever()

    // No state is emitted until both accountS and isBusyS have emitted at least once; an absent
    // account renders as an empty email.
    val stateS = Observables.combineLatest(
        Observables.combineLatest(accountS, isBusyS),
        showCompleteS
    ) { (account, request), showDialog ->
        ChangePassword.State(
            email = account.component1()?.email.orEmpty(),
            isBusy = request,
            showConfirmationDialog = showDialog
        )
    }

    return stateS to sendRequestS
}
