/*
 * Builds the app's navigation stream and its busy flag from RxJava observables of user events,
 * operation progress flags and account state. navigationAppModel first derives a completion stream
 * for most long operations, usually the operation's flag turning true and the shared refresh flag
 * later turning false. It uses these to build one debounced isAppBusyS and passes a subset of
 * them, with the state streams and the busy flag, to composeNavigateS. composeNavigateS turns each
 * trigger into a Navigate and merges them into a single stream. The private mappers at the end
 * pick the target screen and the stack and clear flags, and several of them read
 * DI.config.multiCompany each time they run.
 */
package com.talsatro.perfectgym.navigation

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.FetchDataSuccess
import com.talsatro.perfectgym.appresult.VerifyEmailSuccess
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.appmodel.afterTimeSpentOnScreen
import com.talsatro.perfectgym.appmodel.ofSelectedClasses
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiDto
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.Unit

/**
 * Wires the completion streams first, then isAppBusyS, and only then composeNavigateS, because the
 * splash trigger there waits on the busy flag. Several completion streams, such as
 * afterUpdateAccountS, afterBookingS and afterSwitchConfigurationS, feed only isAppBusyS and never
 * cause navigation. delayAfter, 100 ms by default, is reused for the completion streams, the
 * logout delay and the busy debounce.
 */
fun navigationAppModel(
        eventS: Observable<AppEvent>,
        verifyEmailActionS: Observable<VerifyEmailSuccess>,
        isUserAuthorizedS: Observable<Boolean>,
        isRemoteAccountSelectedS: Observable<Boolean>,
        selectedRemoteAccountChangedS: Observable<Unit>,
        isEmailConfirmedS: Observable<Optional<Boolean>>,
        refreshInProgressS: Observable<Boolean>,
        authInProgressS: Observable<Boolean>,
        updateAccountInProgressS: Observable<Boolean>,
        updateRemoteAccountsInProgress: Observable<Boolean>,
        selectRemoteAccountInProgressS: Observable<Boolean>,
        bookingInProgressS: Observable<Boolean>,
        joinGameInProgressS: Observable<Boolean>,
        dropChallengeInProgressS: Observable<Boolean>,
        leaveCompetitionInProgressS: Observable<Boolean>,
        deleteActivityInProgressS: Observable<Boolean>,
        connectIntegrationInProgressS: Observable<Boolean>,
        disconnectIntegrationInProgressS: Observable<Boolean>,
        switchConfigurationInProgressS: Observable<Boolean>,
        createGoalInProgressS: Observable<Boolean>,
        refreshDataResultS: Observable<FetchDataResult<*>>,
        logoutS: Observable<Unit>,
        isCompanyActiveS: Observable<Boolean>,
        isCompanyVisibleInUniversalS: Observable<Boolean>,
        isUniversalS: Observable<Boolean>,
        isPersonalTrainingInProgressS: Observable<Boolean>,
        isFacilityBookingInProgressS: Observable<Boolean>,
        isFavouriteClassesInProgress: Observable<Boolean>,
        isFamilyBookingInProgressS: Observable<Boolean>,
        isBuyContractInProgress: Observable<Boolean>,
        scheduler: Scheduler = Schedulers.computation(),
        delayAfter: Long = 100): NavigationAppModelOutput {
    // Each of these pairs waits for the operation's flag to turn true and for refreshInProgressS
    // to turn false after it. So an operation counts as finished only once the refresh it triggers
    // has also ended.
    val afterAuthorizeS = afterTrueAndFalseInOrderS(authInProgressS, refreshInProgressS, scheduler, delayAfter)
    val afterUpdateAccountS = afterTrueAndFalseInOrderS(updateAccountInProgressS, refreshInProgressS, scheduler, delayAfter)
    val afterUpdateRemoteAccountsS = afterTrueAndFalseInOrderS(updateRemoteAccountsInProgress, refreshInProgressS, scheduler, delayAfter)
    val validateUserProfileS = eventS.ofType(AppEvent.User.Account.ValidateUserProfile::class.java)
    // distinctUntilChanged lets a run of repeated false values count as one finished refresh.
    val refreshFinishedS = refreshInProgressS.distinctUntilChanged().filter { it == false }
    val afterValidateUserProfileAndRefreshS = validateUserProfileS.afterEachOneInOrderS(refreshFinishedS)
    // isRemoteAccountSelectedS is not deduplicated here, so every repeated false or true reaches
    // afterEachOneInOrderS.
    val remoteAccountDeselectedS = isRemoteAccountSelectedS.filter { it == false }
    val remoteAccountSelectedS = isRemoteAccountSelectedS.filter { it == true }
    // A completed select can arrive by either of two paths: a false followed by a true, or a
    // direct selectedRemoteAccountChangedS emission. Both end up in the same Unit stream.
    val afterSelectRemoteAccountS = remoteAccountDeselectedS
            .afterEachOneInOrderS(remoteAccountSelectedS)
            .mergeWith(selectedRemoteAccountChangedS)
    val afterBookingS = afterTrueAndFalseInOrderS(bookingInProgressS, refreshInProgressS, scheduler, delayAfter)
    val afterJoinGameS = afterTrueAndFalseInOrderS(joinGameInProgressS, refreshInProgressS, scheduler, delayAfter)
    val afterDropChallengeS = afterTrueAndFalseInOrderS(dropChallengeInProgressS, refreshInProgressS, scheduler, delayAfter)
    val afterLeaveCompetitionS = afterTrueAndFalseInOrderS(leaveCompetitionInProgressS, refreshInProgressS, scheduler, delayAfter)
    // Unlike the other operations, deletion completes on its own flag turning false, without
    // waiting for a refresh. That is why no scheduler or delay is passed here.
    val deleteActivityConfirmedS = deleteActivityInProgressS.filter { it }
    val deleteActivityCancelledS = deleteActivityInProgressS.filter { !it }
    val afterDeleteActivityS = deleteActivityConfirmedS.afterEachOneInOrderS(deleteActivityCancelledS)
    val afterConnectIntegrationS = afterTrueAndFalseInOrderS(connectIntegrationInProgressS, refreshInProgressS, scheduler, delayAfter)
    val afterDisconnectIntegrationS = afterTrueAndFalseInOrderS(disconnectIntegrationInProgressS, refreshInProgressS, scheduler, delayAfter)
    val afterSwitchConfigurationS = afterTrueAndFalseInOrderS(switchConfigurationInProgressS, refreshInProgressS, scheduler, delayAfter)
    val afterCreateGoalS = afterTrueAndFalseInOrderS(createGoalInProgressS, refreshInProgressS, scheduler, delayAfter)
    // Each logout is re-emitted delayAfter milliseconds later on the given scheduler, 100 ms by
    // default.
    val afterLogoutS = logoutS.delay(delayAfter, TimeUnit.MILLISECONDS, scheduler)
    // Busy means at least one of the 19 flags is true; the combiner casts each value to Boolean.
    // combineLatest emits nothing until every source has emitted once, so startWith(false)
    // supplies an idle value at the start. holdTrueUntil passes a true, then subscribes to the
    // completion stream and emits false on its first item. A source false switches straight to
    // just(false) and drops that wait. Example: bookingInProgressS emits true, so true goes out;
    // when afterBookingS fires, false goes out. The debounce lets a value through only after 100
    // ms without a newer one, which absorbs short flips between operations.
    val isAppBusyS = Observable
            .combineLatest(listOf(
                    refreshInProgressS,
                    authInProgressS holdTrueUntil afterAuthorizeS,
                    updateAccountInProgressS holdTrueUntil afterUpdateAccountS,
                    updateRemoteAccountsInProgress holdTrueUntil afterUpdateRemoteAccountsS,
                    selectRemoteAccountInProgressS holdTrueUntil afterSelectRemoteAccountS,
                    bookingInProgressS holdTrueUntil afterBookingS,
                    joinGameInProgressS holdTrueUntil afterJoinGameS,
                    dropChallengeInProgressS holdTrueUntil afterDropChallengeS,
                    leaveCompetitionInProgressS holdTrueUntil afterLeaveCompetitionS,
                    deleteActivityInProgressS holdTrueUntil afterDeleteActivityS,
                    connectIntegrationInProgressS holdTrueUntil afterConnectIntegrationS,
                    disconnectIntegrationInProgressS holdTrueUntil afterDisconnectIntegrationS,
                    switchConfigurationInProgressS holdTrueUntil afterSwitchConfigurationS,
                    createGoalInProgressS holdTrueUntil afterCreateGoalS,
                    isFacilityBookingInProgressS,
                    isFamilyBookingInProgressS,
                    isPersonalTrainingInProgressS,
                    isFavouriteClassesInProgress,
                    isBuyContractInProgress),
                    Function<Array<Any>, Boolean> { values -> values.any { it as Boolean } })
            .startWith(false)
            .debounce(delayAfter, TimeUnit.MILLISECONDS, scheduler)
            .distinctUntilChanged()
            .logAny("isAppBusyS", level = LogLevel.VERBOSE)
            .shareStatesForever()
    // Every true from authInProgressS passes, including repeats. afterTrueAndFalseInOrderS, by
    // contrast, deduplicates first.
    val authorizedS = authInProgressS.filter { it }
    // The type check keeps only FetchDataSuccess results. Other FetchDataResult values are ignored
    // here.
    val refreshSuccessS = refreshDataResultS.filter { it is FetchDataSuccess }
    // This sequence, an authorization start followed by a successful refresh, is one of the three
    // start-screen triggers in composeNavigateS.
    val afterAuthorizeAndSuccessfulRefreshS = authorizedS
            .afterEachOneInOrderS(refreshSuccessS)
            .shareEventsForever()

    val navigateS = composeNavigateS(
            eventS,
            isCompanyActiveS,
            isCompanyVisibleInUniversalS,
            verifyEmailActionS,
            isUserAuthorizedS,
            isRemoteAccountSelectedS,
            isEmailConfirmedS,
            isAppBusyS,
            isUniversalS,
            afterAuthorizeAndSuccessfulRefreshS,
            afterValidateUserProfileAndRefreshS,
            afterJoinGameS,
            afterDeleteActivityS,
            afterDisconnectIntegrationS,
            afterCreateGoalS,
            afterSelectRemoteAccountS,
            afterLogoutS,
            scheduler)

    // The same shared isAppBusyS instance is both returned and used inside navigateS for the
    // splash delay.
    return NavigationAppModelOutput(navigateS, isAppBusyS)
}

/**
 * Every branch maps one trigger stream to a Navigate. The result merges all of them, so two
 * branches can emit for the same event.
 */
fun composeNavigateS(
        eventS: Observable<AppEvent>,
        isCompanyActiveS: Observable<Boolean>,
        isCompanyVisibleInUniversalS: Observable<Boolean>,
        verifyEmailActionS: Observable<VerifyEmailSuccess>,
        isUserAuthorizedS: Observable<Boolean>,
        isRemoteAccountSelectedS: Observable<Boolean>,
        isEmailConfirmed: Observable<Optional<Boolean>>,
        isAppBusyS: io.reactivex.Observable<Boolean>,
        isUniversalS: Observable<Boolean>,
        afterAuthorizeAndSuccessfulRefreshS: Observable<Unit>,
        afterValidateUserProfileAndRefreshS: Observable<Unit>,
        afterJoinGameAndRefreshS: Observable<Unit>,
        afterDeleteActivityS: Observable<Unit>,
        afterDisconnectIntegrationAndRefreshS: Observable<Unit>,
        afterCreateGoalAndRefreshS: Observable<Unit>,
        afterSelectRemoteAccountS: Observable<Unit>,
        afterLogoutS: Observable<Unit>,
        scheduler: Scheduler = Schedulers.computation()): Observable<Navigate> {
    // delay with a selector holds each item until isAppBusyS, filtered through isAppIdle, yields a
    // false. So the splash only leaves once the app is idle.
    val afterSplashScreenS = eventS.afterTimeSpentOnScreen(1000, Screen.SPLASH, scheduler)
            .delay { isAppBusyS.filter { isAppIdle(it) } }
    // In the universal app the company must be both active and visible there; otherwise being
    // active is enough. Example: universal true, active true, visible false gives false.
    // startWith(true) allows navigation before all three inputs have emitted.
    val startScreenCanNavigateS = Observables.combineLatest(
            isCompanyActiveS,
            isCompanyVisibleInUniversalS,
            isUniversalS, { isCompanyActive, isCompanyVisibleInUniversal, isUniversal ->
        if (isUniversal) isCompanyActive && isCompanyVisibleInUniversal
        else isCompanyActive
    }).startWith(true)
    // The branch order sets priority. Example: authorized true, remote account false, universal
    // true gives MEMBERSHIP, because a selected remote account is checked before authorization.
    // Nothing is emitted until all three inputs have emitted.
    val startScreenToNavigateS = Observables.combineLatest(
            isUserAuthorizedS,
            isRemoteAccountSelectedS,
            isUniversalS, { authorized, remoteAccountSelected, universal ->
        when {
            // A selected remote account wins over every other state.
            remoteAccountSelected -> Screen.HOME
            authorized -> Screen.MEMBERSHIP
            // The universal check only applies to a user who is neither authorized nor has a
            // remote account.
            universal -> Screen.LOGIN
            else -> Screen.WELCOME
        }
    })
    // Any of these three triggers recomputes the start screen from the current state.
    val startTriggerS = Observable.merge(
            afterSplashScreenS,
            afterAuthorizeAndSuccessfulRefreshS,
            afterSelectRemoteAccountS)
    // Each trigger takes the latest target from startScreenToNavigateS and is then gated by
    // startScreenCanNavigateS, through mapToLatestFrom and filterByOther.
    val startScreenS = startTriggerS
            .mapToLatestFrom(startScreenToNavigateS)
            .filterByOther(startScreenCanNavigateS)
    // The logout screen skips the startScreenCanNavigateS gate but still goes through
    // startScreenNavigate, so it also clears the stack.
    val logoutScreenS = afterLogoutS.map { logoutScreen(it) }
    val startScreenNavigateS = Observable
            .merge(startScreenS, logoutScreenS)
            .map { startScreenNavigate(it) }
    // fromValue turns the raw action into an enum, and values it does not map are dropped by the
    // first filterNotNull. The second filterNotNull drops actions that have no login navigation,
    // such as ON_LINE_JOIN in a single-company config.
    val verifyLoginNavigateS = verifyEmailActionS
            .map { VerifyEmailGoApiDto.Action.fromValue(it.action).optional }
            .filterNotNull()
            .map { it.getLoginNavigation() }
            .filterNotNull()
    // A finished delete always pops one screen with BACK.
    val afterDeleteActivityNavigateS = afterDeleteActivityS.map { afterDeleteActivityNavigate(it) }
    // After a profile validation and refresh, only a user without a selected remote account goes
    // to MEMBERSHIP. Example: isRemoteAccountSelectedS true makes isMembershipReady false, so
    // nothing is emitted.
    val membershipNavigateS = afterValidateUserProfileAndRefreshS
            .mapToLatestFrom(isRemoteAccountSelectedS)
            .filter { isMembershipReady(it) }
            .map { membershipNavigate(it) }
    // isEmailConfirmed is not deduplicated, so every emitted false opens MEMBERSHIP again.
    val emailNotConfirmedS = isEmailConfirmed
            .filter { isEmailNotConfirmed(it) }
            .map { emailNotConfirmedNavigate(it) }
    val fullscreenPhotoNavigateS = eventS
            .ofType(AppEvent.User.Clubs.ChoosePhoto::class.java)
            .map { fullscreenPhotoNavigate(it) }
    // These branches all map one user event type to one fixed screen and ignore the event's
    // contents.
    val classesNavigateS = eventS.ofType(AppEvent.User.Classes.ChooseClubClasses::class.java).map { classesNavigate(it) }
    val clubDetailsNavigateS = eventS.ofType(AppEvent.User.Clubs.ChooseClubDetails::class.java).map { clubDetailsNavigate(it) }
    // ofSelectedClasses yields class ids as Long values. The id is dropped and only the screen is
    // used.
    val classesDetailsNavigateS = eventS.ofSelectedClasses().map { classesDetailsNavigate(it) }
    val classesDetailsOfTypeNavigateS = eventS.ofType(AppEvent.User.Classes.ChooseClassesOfTypeDetails::class.java).map { classesDetailsOfTypeNavigate(it) }
    val referralPrizeDetailsNavigateS = eventS.ofType(AppEvent.User.Referrals.ChooseReferralPrizeDetails::class.java).map { referralPrizeDetailsNavigate(it) }
    // This fires only once the disconnect flag has turned true and the following refresh has
    // finished.
    val integrationsNavigateS = afterDisconnectIntegrationAndRefreshS.map { integrationsNavigate(it) }
    val activityDetailsNavigateS = eventS
            .ofType(AppEvent.User.Activities.ChooseActivityDetails::class.java)
            .map { activityDetailsNavigate(it) }
    // Club games have no screen, so choosing a challenge, a competition or a game detail
    // navigates nowhere.
    val afterJoinGameNavigateS = afterJoinGameAndRefreshS.map { afterJoinGameNavigate(it) }
    // Selecting activity types closes the current screen at once, with no completion stream
    // involved.
    val afterSelectActivityTypesNavigateS = eventS
            .ofType(AppEvent.User.Activities.SelectActivityTypes::class.java)
            .map { afterSelectActivityTypesNavigate(it) }
    // GOAL is opened with stack = false, so it replaces the current screen instead of being pushed
    // on top of it.
    val afterCreateGoalNavigateS = afterCreateGoalAndRefreshS.map { afterCreateGoalNavigate(it) }
    val rateClassesNavigateS = eventS.ofType(AppEvent.User.RateClasses::class.java).map { rateClassesNavigate(it) }
    val findMembershipEmailNavigateS = eventS.ofType(AppEvent.User.Account.ChooseMembershipCompany::class.java).map { findMembershipEmailNavigate(it) }
    // The same event type feeds this branch and the next one, so each ChooseNotificationDetails
    // produces two Navigate values: NOTIFICATIONS and NOTIFICATION_DETAILS.
    val chooseNotificationNavigateS = eventS.ofType(AppEvent.User.Notifications.ChooseNotificationDetails::class.java).map { chooseNotificationNavigate(it) }
    val chooseNotificationDetailsNavigateS = eventS.ofType(AppEvent.User.Notifications.ChooseNotificationDetails::class.java).map { chooseNotificationDetailsNavigate(it) }
    // The filter keeps only modules present in moduleScreens, so getValue in chooseModuleNavigate
    // cannot throw for a missing key.
    val chooseModuleNavigateS = eventS.ofType(AppEvent.User.ChooseModule::class.java)
            .filter { isModuleChosen(it) }
            .map { chooseModuleNavigate(it) }
    // This is the one generic branch: the target and both flags come from the event itself.
    val chooseScreenNavigateS = eventS.ofType(AppEvent.User.ChooseScreen::class.java).map { chooseScreenNavigate(it) }
    val trainerDetailsNavigateS = eventS.ofType(AppEvent.User.Trainers.ChooseTrainerDetails::class.java).map { trainerDetailsNavigate(it) }

    // mergeArray subscribes to its sources in array order. So the notifications list branch
    // subscribes to eventS before the details branch, and on a source that notifies in
    // subscription order, the list is emitted first.
    return Observable.mergeArray(
            activityDetailsNavigateS,
            afterCreateGoalNavigateS,
            afterJoinGameNavigateS,
            afterDeleteActivityNavigateS,
            afterSelectActivityTypesNavigateS,
            chooseNotificationNavigateS,
            chooseNotificationDetailsNavigateS,
            chooseModuleNavigateS,
            chooseScreenNavigateS,
            verifyLoginNavigateS,
            classesNavigateS,
            classesDetailsNavigateS,
            classesDetailsOfTypeNavigateS,
            clubDetailsNavigateS,
            emailNotConfirmedS,
            findMembershipEmailNavigateS,
            fullscreenPhotoNavigateS,
            integrationsNavigateS,
            membershipNavigateS,
            rateClassesNavigateS,
            referralPrizeDetailsNavigateS,
            startScreenNavigateS,
            trainerDetailsNavigateS)
}

/**
 * The when is an expression over the enum, so it must cover every Action. Adding a constant
 * without a branch here fails compilation. The branch values are nullable because of
 * registerOnLine, and .optional wraps them.
 */
private fun VerifyEmailGoApiDto.Action.getLoginNavigation(): Optional<Navigate> = when (this) {
    // LOG_IN ignores DI.config.multiCompany and always opens LOGIN_PASSWORD.
    VerifyEmailGoApiDto.Action.LOG_IN -> Navigate(Screen.LOGIN_PASSWORD)
    VerifyEmailGoApiDto.Action.PASSWORD_FB -> navigateToPasswordFb()
    VerifyEmailGoApiDto.Action.SIGN_UP -> navigateToSignUp()
    VerifyEmailGoApiDto.Action.ON_LINE_JOIN -> registerOnLine()
}
        .optional

/**
 * In a single-company config this returns null, so an online-join link causes no navigation at
 * all.
 */
private fun registerOnLine() = when (DI.config.multiCompany) {
    true -> Navigate(Screen.REGISTRATION)
    false -> null
}

/**
 * Multi-company opens RESET_PASSWORD_FB; a single company falls back to FIRST_PASSWORD.
 */
private fun navigateToPasswordFb() = when (DI.config.multiCompany) {
    true -> Navigate(Screen.RESET_PASSWORD_FB)
    false -> Navigate(Screen.FIRST_PASSWORD)
}

/**
 * SIGN_UP opens the same REGISTRATION screen as online join in a multi-company config, and
 * FIRST_PASSWORD otherwise.
 */
private fun navigateToSignUp() = when (DI.config.multiCompany) {
    true -> Navigate(Screen.REGISTRATION)
    false -> Navigate(Screen.FIRST_PASSWORD)
}

// Emits once firstS has turned true and secondS has turned false after it.
private fun afterTrueAndFalseInOrderS(
        firstS: Observable<Boolean>,
        secondS: Observable<Boolean>,
        scheduler: Scheduler = Schedulers.computation(),
        delayAfter: Long = 100) = firstS
        .distinctUntilChanged()
        .filter { it == true }
        .afterEachOneInOrderS(secondS.distinctUntilChanged().filter { it == false }, scheduler, delayAfter)
        .shareEventsForever()

// Passes each change through; a true is followed by false as soon as otherS emits.
private infix fun <T : Any> Observable<Boolean>.holdTrueUntil(otherS: Observable<T>) =
        distinctUntilChanged()
                .switchMap { Observable.just(it).concatWith(
                        if (it) otherS.take(1).map { false }
                        else Observable.empty()) }

/**
 * The app is idle while it is not busy.
 */
private fun isAppIdle(isBusy: Boolean) = !isBusy

/**
 * After logout the user starts over where a signed-out user starts: the login in the universal
 * app, the welcome screen otherwise.
 */
private fun logoutScreen(@Suppress("UNUSED_PARAMETER") logout: Unit) =
        if (DI.config.multiCompany) Screen.LOGIN else Screen.WELCOME

/**
 * A start screen replaces every screen before it.
 */
private fun startScreenNavigate(screen: Screen) = Navigate(screen, stack = false, clear = true)

/**
 * Nothing but the fact that a delete finished is used; the target is always BACK.
 */
private fun afterDeleteActivityNavigate(@Suppress("UNUSED_PARAMETER") after: Unit) = Navigate(BACK)

/**
 * A validated user without a selected membership is sent to choose one.
 */
private fun isMembershipReady(isRemoteAccountSelected: Boolean) = !isRemoteAccountSelected

/**
 * This only runs after isMembershipReady has let the value through, which means
 * isRemoteAccountSelected is false here.
 */
private fun membershipNavigate(@Suppress("UNUSED_PARAMETER") isRemoteAccountSelected: Boolean) =
        Navigate(Screen.MEMBERSHIP)

/**
 * Only a known false counts; an unknown state (empty) is not a reason to navigate.
 */
private fun isEmailNotConfirmed(isEmailConfirmed: Optional<Boolean>) = isEmailConfirmed.value == false

/**
 * The membership screen shows the e-mail-not-confirmed stage with the resend link.
 */
private fun emailNotConfirmedNavigate(@Suppress("UNUSED_PARAMETER") isEmailConfirmed: Optional<Boolean>) =
        Navigate(Screen.MEMBERSHIP)

/**
 * The event payload is not read; the photo to show has to come from elsewhere.
 */
private fun fullscreenPhotoNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Clubs.ChoosePhoto) =
        Navigate(Screen.FULLSCREEN_PHOTO)

/**
 * Choosing a club's classes lands on CLASSES_OF_TYPE, not a separate classes screen.
 */
private fun classesNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Classes.ChooseClubClasses) =
        Navigate(Screen.CLASSES_OF_TYPE)

/**
 * This is pushed with the default stack and clear values of Navigate.
 */
private fun clubDetailsNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Clubs.ChooseClubDetails) =
        Navigate(Screen.CLUB_DETAILS)

/**
 * The parameter is a Long id, matching what ofSelectedClasses emits, not an event object.
 */
private fun classesDetailsNavigate(@Suppress("UNUSED_PARAMETER") classesId: Long) = Navigate(Screen.CLASSES_DETAILS)

/**
 * This is kept apart from CLASSES_DETAILS because it is triggered by a different event type.
 */
private fun classesDetailsOfTypeNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Classes.ChooseClassesOfTypeDetails) =
        Navigate(Screen.CLASSES_OF_TYPE_DETAILS)

/**
 * The event payload is not read; only REFERRALS_PRIZE_DETAILS is opened.
 */
private fun referralPrizeDetailsNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Referrals.ChooseReferralPrizeDetails) =
        Navigate(Screen.REFERRALS_PRIZE_DETAILS)

/**
 * After a disconnect the details screen closes, back to the integrations list.
 */
private fun integrationsNavigate(@Suppress("UNUSED_PARAMETER") after: Unit) = Navigate(BACK)

/**
 * The event payload is not read; only ACTIVITY_DETAILS is opened.
 */
private fun activityDetailsNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Activities.ChooseActivityDetails) =
        Navigate(Screen.ACTIVITY_DETAILS)

/**
 * Joining a game closes the current screen after the refresh that follows the join.
 */
private fun afterJoinGameNavigate(@Suppress("UNUSED_PARAMETER") after: Unit) = Navigate(BACK)

/**
 * This is triggered straight from the event, unlike the BACK that follows a join or delete.
 */
private fun afterSelectActivityTypesNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Activities.SelectActivityTypes) =
        Navigate(BACK)

/**
 * The goal replaces the wizard that created it.
 */
private fun afterCreateGoalNavigate(@Suppress("UNUSED_PARAMETER") after: Unit) = Navigate(Screen.GOAL, stack = false)

/**
 * The event payload is not read; only CLASSES_RATING is opened.
 */
private fun rateClassesNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.RateClasses) =
        Navigate(Screen.CLASSES_RATING)

/**
 * This opens FIND_MEMBERSHIP_EMAIL for a ChooseMembershipCompany event.
 */
private fun findMembershipEmailNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Account.ChooseMembershipCompany) =
        Navigate(Screen.FIND_MEMBERSHIP_EMAIL)

/**
 * A notification opens over the notification list; when the list is already shown, navigating to
 * it does nothing.
 */
private fun chooseNotificationNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Notifications.ChooseNotificationDetails) =
        Navigate(Screen.NOTIFICATIONS)

/**
 * This is emitted alongside NOTIFICATIONS for the same event, so it opens on top of the list.
 */
private fun chooseNotificationDetailsNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Notifications.ChooseNotificationDetails) =
        Navigate(Screen.NOTIFICATION_DETAILS)

/**
 * The screen of each bottom-bar section; club games have none.
 */
private val moduleScreens = mapOf(
        Module.HOME to Screen.HOME,
        Module.CLASSES to Screen.CLASSES,
        Module.PERSONAL_TRAININGS to Screen.PT_TRAINERS,
        Module.CLUBS to Screen.CLUBS,
        Module.PROFILE to Screen.PROFILE)

/**
 * This returns false for any module missing from moduleScreens, and such events are dropped before
 * mapping.
 */
private fun isModuleChosen(event: AppEvent.User.ChooseModule) = moduleScreens.containsKey(event.module)

/**
 * A section replaces the current screen instead of stacking on it.
 */
private fun chooseModuleNavigate(event: AppEvent.User.ChooseModule) =
        Navigate(moduleScreens.getValue(event.module), stack = false)

/**
 * Whatever screen and flags the event carries are used unchanged; there is no check or filter.
 */
private fun chooseScreenNavigate(event: AppEvent.User.ChooseScreen) = Navigate(event.screen, event.stack, event.clear)

/**
 * The event payload is not read; only TRAINER_DETAILS is opened.
 */
private fun trainerDetailsNavigate(@Suppress("UNUSED_PARAMETER") event: AppEvent.User.Trainers.ChooseTrainerDetails) =
        Navigate(Screen.TRAINER_DETAILS)
