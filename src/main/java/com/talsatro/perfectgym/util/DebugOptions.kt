/*
 * Turns a stream of app events into debug-only streams of fake data, notifications and push
 * payloads. toDebugActionS extracts the DebugAction from user debug events, and each other
 * extension takes that stream, keeps only actions matching one predicate and maps each match to
 * fake content. Callers subscribe to whichever streams they need, so a single action can feed
 * every stream whose predicate it passes. appInfo separately builds a plain-text summary of the
 * device, app and API endpoint.
 */
package com.talsatro.perfectgym.util

import android.os.Build
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.ShowNotification
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import io.reactivex.Observable

/**
 * A matching action emits one Int per action; other actions are dropped without output.
 */
fun Observable<DebugAction>.toRandomPushS(): Observable<Int> = filter(::randomPush).map { it.toRandomPush() }

/**
 * Four predicate branches each subscribe to the same upstream and are merged, so a cold upstream
 * is subscribed four times. An action passing two predicates emits two notifications. Each branch
 * yields a NotificationInfo that is turned into a Notify at the end.
 */
fun Observable<DebugAction>.toNotificationS(): Observable<Notify> =
    Observable.merge(
        filter(::notification1).map { it.toNotification1() },
        filter(::notification2).map { it.toNotification2() },
        filter(::notification3).map { it.toNotification3() },
        filter(::notification4).map { it.toNotification4() }
    ).map(DebugAction.NotificationInfo::toNotify)

/**
 * ofType drops every AppEvent that is not AppEvent.User.Debug and casts the rest, so the map can
 * read debugAction without a cast.
 */
fun Observable<AppEvent>.toDebugActionS(): Observable<DebugAction> =
    ofType(AppEvent.User.Debug::class.java).map { it.debugAction }

/**
 * Same filter-then-map shape as the streams below: nothing is emitted until an action passes the
 * predicate, and then one value is emitted per matching action.
 */
fun Observable<DebugAction>.toFakeClubsS(): Observable<List<DbClub>> =
    filter(::fakeClubs).map { it.toFakeClubs() }

fun Observable<DebugAction>.toFakeClubDetailsS(): Observable<ClubDetails> =
    filter(::fakeClubDetails).map { it.toFakeClubDetails() }

/**
 * The map ignores the action and re-emits the same fakeClasses value for every match, as does the
 * upcoming-classes stream below.
 */
fun Observable<DebugAction>.toFakeClassesS(): Observable<List<ClassesDetails>> =
    filter(::fakeClasses).map { fakeClasses }

fun Observable<DebugAction>.toFakeUpcomingClassesS(): Observable<List<ClassesDetails>> =
    filter(::fakeUpcomingClasses).map { fakeUpcomingClasses }

fun Observable<DebugAction>.toFakeClassesParticipantsS(): Observable<List<DbClassesParticipant>> =
    filter(::fakeClassesParticipants).map { it.toFakeClassesParticipants() }

fun Observable<DebugAction>.toFakeUserLocationS(): Observable<Location> =
    filter(::fakeUserLocation).map { it.toFakeUserLocation() }

fun Observable<DebugAction>.toFakeNotificationS(): Observable<ShowNotification.MessageNotification> =
    filter(::fakeNotification).map { it.toFakeNotification() }

fun Observable<DebugAction>.toFakeNotification2S(): Observable<ShowNotification.NotificationWithTitle> =
    filter(::fakeNotification2).map { it.toFakeNotification2() }

fun Observable<DebugAction>.toFakeNotification3S(): Observable<ShowNotification.ImageTitleNotification> =
    filter(::fakeNotification3).map { it.toFakeNotification3() }

fun Observable<DebugAction>.toFakeNotification4S(): Observable<ShowNotification.ImageResTitleNotification> =
    filter(::fakeNotification4).map { it.toFakeNotification4() }

fun Observable<DebugAction>.toFakeActivitiesS(): Observable<List<TimelineActivityWithStats>> = filter(::fakeActivities).map { it.toFakeActivities() }

fun Observable<DebugAction>.toFakeActiveChallengesS(): Observable<List<ActiveChallenge>> = filter(::fakeActiveChallenges).map { it.toFakeActiveChallenges() }

fun Observable<DebugAction>.toFakeAvailableChallengesS(): Observable<List<AvailableChallenge>> = filter(::fakeAvailableChallenges).map { it.toFakeAvailableChallenges() }

fun Observable<DebugAction>.toFakePastChallengesS(): Observable<List<PastChallenge>> = filter(::fakePastChallenges).map { it.toFakePastChallenges() }

fun Observable<DebugAction>.toFakeChallengeDetailsS(): Observable<ChallengeDetails> = filter(::fakeChallengeDetails).map { it.toFakeChallengeDetails() }

fun Observable<DebugAction>.toFakeCompetitionsS(): Observable<List<DbCompetition>> = filter(::fakeCompetitions).map { it.toFakeCompetitions() }

/**
 * Two predicates feed one CompetitionDetails stream, so whichever variant matches determines which
 * fake details arrive; emissions from the two branches interleave in arrival order.
 */
fun Observable<DebugAction>.toFakeCompetitionDetailsS(): Observable<CompetitionDetails> =

    Observable.merge(

        filter(::fakeCompetitionDetails1).map { it.toFakeCompetitionDetails1() },

        filter(::fakeCompetitionDetails2).map { it.toFakeCompetitionDetails2() }

    )

fun Observable<DebugAction>.toFakeGoalS(): Observable<GoalWithProgresses> = filter(::fakeGoal).map { it.toFakeGoal() }

fun Observable<DebugAction>.toFakeReferralsDetailsS(): Observable<ReferralsDetails> = filter(::fakeReferralsDetails).map { it.toFakeReferralsDetails() }

fun Observable<DebugAction>.toFakeRemoteAccountsS(): Observable<List<RemoteAccountDetails>> = filter(::fakeRemoteAccounts).map { it.toFakeRemoteAccounts() }

/**
 * Joins four labelled lines in a fixed order (app version, API URL, device model, head), separated
 * by newlines and with no trailing newline. The API URL is read from DI.config on each call.
 */
fun appInfo(): String {
    val deviceModel = "MODEL: ${Build.MODEL}"
    val appVersion = "PerfectGymGo.Android version: 1.15.1.002"
    val apiUrl = "API URL: ${DI.config.apiUrl}"
    val headVersion = "HEAD: d5218dd7c"
    return "$appVersion\n$apiUrl\n$deviceModel\n$headVersion"
}
