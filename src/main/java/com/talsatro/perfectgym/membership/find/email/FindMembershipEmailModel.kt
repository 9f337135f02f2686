/*
 * Builds the reactive model of the email lookup screen from user events and app-wide streams of
 * the selected company, a busy flag and remote account discovery results. A submitted email is
 * validated, and is paired with the latest company id into a discover request. A discovery failure
 * becomes a screen message, and success asks to move to the confirm-email screen. The function
 * returns a state stream and an event stream for the app.
 */
package com.talsatro.perfectgym.membership.find.email

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.emailValidationErrorOrNull
import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountFailure
import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountResult
import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountSuccess
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmail.Event
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmail.State
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun findMembershipEmailModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<Event>
) = findMembershipEmailModelImpl(
    eventS = eventS,
    selectedCompanyS = appModelOutput.companies.selectedCompanyS,
    isBusyS = appModelOutput.account.discoverRemoteAccountInProgressS,
    discoverRemoteAccountResultS = appModelOutput.account.discoverRemoteAccountResultS,
)

fun findMembershipEmailModelImpl(
    eventS: Observable<Event>,
    selectedCompanyS: Observable<DbCompany>,
    isBusyS: Observable<Boolean>,
    discoverRemoteAccountResultS: Observable<DiscoverRemoteAccountResult>,
): Pair<Observable<State>, Observable<out AppEvent>> {
    val companyNameS = selectedCompanyS.map(DbCompany::name)
    val companyIdS = selectedCompanyS.map(DbCompany::id)
    // Each selected company clears the email and the error text
    val emptyFromIdS = companyIdS.map { "" }
    val emptyFromIdForTextS = companyIdS.map { "" }
    val emailS = eventS.ofType<Event.EmailProvided>().map(Event.EmailProvided::email)
    // An invalid email maps to its validation text and a valid one to an empty optional. The
    // leading empty value makes the error text start out blank.
    val emailErrorS = emailS.map { it.emailValidationErrorOrNull.getOptional() }.startWith(null.getOptional())
    val emailErrorTextS: Observable<String> = emailErrorS
        .map { it.value ?: "" }
        .mergeWith(emptyFromIdForTextS)
    val emailOrEmptyMergedS = Observable.merge(emailS, emptyFromIdS)
    // A non-notifiable failure maps to an empty optional. filterNotNull yields Notify values,
    // whose messages join the validation text, and the most recent of either is shown.
    val notifyS = discoverRemoteAccountResultS
        .ofType<DiscoverRemoteAccountFailure>()
        .map(FailureNotifyMapper::invoke)
    val notificationMessageS = notifyS.filterNotNull().map { it.message }
    val messageS: Observable<String> = Observable.merge(
        emailErrorTextS,
        notificationMessageS
    )
    val emailEmptyS = emailS.filterByOther(emailErrorTextS) { it.isEmpty() }
    // withLatestFrom emits only after a company id has arrived, so an email sent before that is
    // dropped.
    val discoverRequestS = emailEmptyS.withLatestFrom(companyIdS) { email, companyId ->
        AppEvent.User.Account.DiscoverRemoteAccount(
            email = email,
            companyId = companyId,
        )
    }.shareEventsForever()
    val chooseScreenS = discoverRemoteAccountResultS
        .ofType<DiscoverRemoteAccountSuccess>()
        .map { AppEvent.User.ChooseScreen(screen = Screen.FIND_MEMBERSHIP_CONFIRM_EMAIL) }
        .shareEventsForever()
    // combineLatest emits no state until all four inputs have a value. messageS is seeded with "",
    // and the email slot gets a blank from the first company, so the first state waits for a
    // company and a busy flag.
    val stateS = Observables.combineLatest(
        companyNameS,
        emailOrEmptyMergedS,
        isBusyS,
        messageS.startWith(""),
        ::State
    )
        .shareStatesForever()
    // Navigation and discover requests leave through one merged event output.
    return stateS to Observable.merge(chooseScreenS, discoverRequestS)
}
