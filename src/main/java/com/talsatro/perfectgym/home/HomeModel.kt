/*
 * Builds the home dashboard's view state and its outgoing app events from the app model's reactive
 * streams and the screen's own UI events. The public overload reads each stream from
 * AppModelOutput and hands it to the internal overload, which derives smaller shared streams
 * (sorted companies, goal progress, feature flags, upcoming trainings, alarm nag visibility).
 * Those are grouped into four-element tuples and merged with the banner URL into one State. In
 * parallel, each UI event type is mapped to a navigation, refresh, account or system AppEvent, and
 * the two streams are returned as a pair.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.System
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbBanner
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.GoalStatus
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.HomeClubInfo
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.home.Home.CompanyItem
import com.talsatro.perfectgym.home.Home.Event
import com.talsatro.perfectgym.home.Home.GoalProgressData
import com.talsatro.perfectgym.home.Home.RatingItem
import com.talsatro.perfectgym.home.Home.State
import com.talsatro.perfectgym.util.ClassesTag
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.units.COMPLETED_PERCENTAGE
import com.talsatro.perfectgym.units.formatTarget
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.combineLatest
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.toLocalDateTime

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import java.time.Instant
import java.time.ZonedDateTime

import kotlin.Pair

/**
 * Passes the streams in the exact positional order the internal overload declares; several share a
 * type (many Boolean and Optional streams), so a swap would still compile but feed the wrong data.
 */
fun homeModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Event>): Pair<Observable<State>, Observable<out AppEvent>> = homeModelImpl(
    eventS,
    appModelOutput.isBusyS,
    appModelOutput.unitsS,
    appModelOutput.classes.upcomingClassesS,
    appModelOutput.rateClass.classesToRateS,
    appModelOutput.account.activeRemoteAccountsS,
    appModelOutput.settings.featureSettingsS,
    appModelOutput.homeClub.homeClubInfoS,
    appModelOutput.goals.goalS,
    appModelOutput.appType.isUniversalS,
    appModelOutput.notifications.newNotificationsS,
    appModelOutput.perfectScore.currentMonthScore,
    appModelOutput.perfectScore.currentLevelS,
    appModelOutput.bookedPt.upcomingBookedTrainingS,
    appModelOutput.currentTimeOneMinuteS,
    appModelOutput.inAppUpdateAppOutput.shouldCheckForInAppUpdate,
    appModelOutput.classRemindersAppOutput.isAlarmPermissionGrantedS,
    appModelOutput.settings.notificationsSettingsS,
    appModelOutput.banner.bannerS,
)

/**
 * Takes every source as a separate observable, so the model can be driven without a full
 * AppModelOutput. The returned pair is the state stream first, then the merged AppEvent stream.
 */
internal fun homeModelImpl(
    eventS: Observable<Event>,
    isBusyS: Observable<Boolean>,
    unitsS: Observable<Units>,
    upcomingClassesS: Observable<List<FullClassesDetailsWithBookings>>,
    classesToRate: Observable<List<DbClassesVisit>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    featureSettingsS: Observable<List<DbFeatureSetting>>,
    homeClubInfoS: Observable<Optional<HomeClubInfo>>,
    goalS: Observable<Optional<GoalWithProgresses>>,
    isUniversalS: Observable<Boolean>,
    newNotificationsS: Observable<Int>,
    perfectScoreS: Observable<Int>,
    perfectScoreLevelTypeS: Observable<Optional<DbPerfectScoreLevel>>,
    bookedPersonalTrainingsS: Observable<List<BookedPersonalTraining>>,
    currentTimeS: Observable<Instant>,
    inAppUpdateS: Observable<Boolean>,
    isAlarmPermissionGrantedS: Observable<Boolean>,
    notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>>,
    bannerS: Observable<Optional<DbBanner>>,
): Pair<Observable<State>, Observable<out AppEvent>> {

    // Shared so that every subscriber of the combined state reuses one upstream subscription to
    // the account list.
    val selectedAccountS = remoteAccountsS.selectedAccount().shareStatesForever()

    // Company entries are sorted with the injected Collator, so ordering follows locale rules
    // rather than raw char codes; a null company name is compared as an empty string instead of
    // failing.
    val companyItemsS = remoteAccountsS
        .map(List<RemoteAccountDetails>::toCompanyItems)
        .map { companyItems -> companyItems.sortedWith(compareBy(DI.provideCollator()) { it.companyName ?: "" }) }
        .shareStatesForever()

    // The startWith of an empty Optional lets the final state emit before either goals or units
    // have produced a value; afterwards each goal or unit change recomputes the progress data.
    val goalProgressDataS = Observables.combineLatest(goalS, unitsS)
        .map { (goalWithProgresses, units) -> createGoalProgressData(goalWithProgresses, units) }
        .startWith(getOptional(null))
        .shareStatesForever()

    // Rating data is kept only while the class ratings feature is enabled; otherwise an empty
    // Optional is emitted, so the list of visits is ignored. There is no startWith, so the state
    // waits for both sources.
    val ratingTagsS = Observables.combineLatest(classesToRate, featureSettingsS) { classesVisits, features ->
        getOptional(
            if (features.enabled(DynamicFeature.CLASSES_RATINGS)) {
                classesVisits.toRatingItem()
            } else {
                null
            }
        )
    }
        .shareStatesForever()

    // The goals section is on for the universal app regardless of feature settings, or when the
    // GOALS feature is enabled; it starts as false until both sources emit.
    val isGoalFeatureEnabledS =
        Observables.combineLatest(isUniversalS, featureSettingsS) { isUniversal, features -> isUniversal || features.enabled(DynamicFeature.GOALS) }
            .startWith(false)
            .shareStatesForever()

    // Unlike goals, perfect score also needs a level to be present: a universal app with no level
    // still reports false.
    val isPerfectScoreFeatureEnabledS = Observables.combineLatest(
        isUniversalS,
        featureSettingsS,
        perfectScoreLevelTypeS
    ) { isUniversal, features, level -> (isUniversal || features.enabled(DynamicFeature.PERFECT_SCORE)) && level.isNotNull() }
            .startWith(false)
            .shareStatesForever()

    // Only this UI event type is routed through the home club lookup below.
    val chooseHomeClubDetailsEvent = eventS.ofType(Event.ChooseHomeClubDetails::class.java)
    // Each click takes the most recent home club info; filterNotNull drops the click when no home
    // club is known, so no event is sent.
    val chooseHomeClubDetailsS = chooseHomeClubDetailsEvent.mapToLatestFrom(homeClubInfoS).filterNotNull()
    // Shared so the single click-derived stream is reused wherever it is subscribed.
    val chooseClubDetailsEventS = chooseHomeClubDetailsS.map { AppEvent.User.Clubs.ChooseClubDetails(it.id) }.shareEventsForever()

    // Emits only the banner's photo URL, wrapped again in an Optional; a missing banner gives an
    // empty Optional, and the startWith keeps the final combine from waiting on the banner.
    val bannerPhotoUrlS = bannerS
        .map { getOptional(it.value?.photoUrl) }
        .startWith(getOptional(null))
        .shareStatesForever()

    // Starts at a count of 0 so the score section can render before the first score arrives.
    val perfectScoreCountS = perfectScoreS.startWith(0).shareStatesForever()

    // Starting at Instant.EPOCH gives the trainings filter a date to work with before the first
    // clock tick; at that date no training from 1970 onwards is filtered out. distinctUntilChanged
    // means minute ticks only cause re-filtering when the local day changes.
    val currentDateS = currentTimeS
        .startWith(Instant.EPOCH)
        .map { it.toLocalDate(DI.provideTimeZoneId()) }
        .distinctUntilChanged()
        .shareStatesForever()

    // Keeps trainings whose date is today or later, compared by day rather than time, so a
    // training that ended earlier today still appears. The rest are ordered by start date-time,
    // earliest first.
    val bookedTrainingsState = Observables.combineLatest(currentDateS, bookedPersonalTrainingsS) { now, personalTrainings ->
        personalTrainings
            .filter { it.date() >= now }
            .sortedBy { it.startDateTime.toLocalDateTime() }
    }
        .startWith(emptyList<BookedPersonalTraining>())
        .shareStatesForever()

    // Each request to open alarm settings becomes a ShowAlarmSettings event; it is shared because
    // it feeds both the dialog visibility state and the returned event stream.
    val chooseAlarmSettingsEvent = eventS.ofType(Event.ChooseAlarmSettings::class.java)
        .map { AppEvent.User.ShowAlarmSettings }
        .shareEventsForever()

    // Dismissing the dialog counts the same as opening settings for the visibility flag below.
    val hideAlarmSettingsDialogEvent = eventS.ofType(Event.HideAlarmSettingsDialog::class.java)
    // Becomes true once the alarm settings were opened or the dialog was dismissed
    val alarmSettingsDialogVisibilityState = Observable.merge(chooseAlarmSettingsEvent, hideAlarmSettingsDialogEvent)
        .map { true }
        .startWith(false)
        .shareStatesForever()

    // True only when notification settings exist and class reminders are switched on; missing
    // settings count as off.
    val isAlarmSectionEnabledS = notificationsSettingsS
        .map { it.value?.isClassReminderActive == true }
        .startWith(false)
        .shareStatesForever()

    // The nag about the missing alarm permission is shown only while class reminders are on, the
    // permission is not granted and the dialog has neither been opened nor dismissed. For example,
    // reminders on and permission denied show it until the user acts once.
    val isAlarmMissingNagEnabledS = Observables.combineLatest(
        isAlarmPermissionGrantedS,
        alarmSettingsDialogVisibilityState,
        isAlarmSectionEnabledS
    ) { isGranted, alarmSettingsShown, isAlarmSectionEnabled ->
        isAlarmSectionEnabled && !isGranted && !alarmSettingsShown
    }
        .shareStatesForever()

    // The helper combines four streams at a time, so sources are packed into four-element groups
    // and unpacked by position in the final combine.
    val infoCombined = combineLatest(isBusyS, featureSettingsS, companyItemsS, upcomingClassesS)
    // Every element of this group carries an Optional, which is why each is unwrapped with a
    // second component1 below.
    val personalSectionCombined = combineLatest(
        selectedAccountS, goalProgressDataS, ratingTagsS, homeClubInfoS
    )

    // These four are plain values, so they are read without unwrapping.
    val motivationSectionCombined = combineLatest(
        isGoalFeatureEnabledS,
        newNotificationsS,
        isPerfectScoreFeatureEnabledS,
        perfectScoreCountS
    )

    // Only the first element here is an Optional; the trainings list and the two flags are used
    // directly.
    val appInternalSectionCombined = combineLatest(
        perfectScoreLevelTypeS, bookedTrainingsState, inAppUpdateS, isAlarmMissingNagEnabledS
    )

    // combineLatest emits only after every grouped source has produced a value, so sources without
    // a startWith (such as busy state, feature settings, accounts, upcoming classes or home club
    // info) hold back the first State.
    return Observables.combineLatest(
        infoCombined, personalSectionCombined, motivationSectionCombined, appInternalSectionCombined,
        bannerPhotoUrlS,
    ) { infoState, personalSectionState, motivationSectionState, appInternalSectionState, bannerUrl ->
        val isBusy = infoState.component1()
        // The same feature settings list drives every is*FeatureEnabled flag in the State below.
        val featureSettings = infoState.component2()
        val companyItems = infoState.component3()
        val upcomingClasses = infoState.component4()

        // A null account leaves the company name and photo URL null in the State.
        val selectedRemoteAccount = personalSectionState.component1().component1()
        val goalProgressData = personalSectionState.component2().component1()
        val ratingTags = personalSectionState.component3().component1()
        val homeClubInfo = personalSectionState.component4().component1()

        // The order must match the combineLatest call: the goal flag, then the notification count.
        val isGoalFeatureEnabled = motivationSectionState.component1()
        val newNotificationsCount = motivationSectionState.component2()
        val isPerfectScoreEnabled = motivationSectionState.component3()
        val perfectScoreCount = motivationSectionState.component4()

        // Only the level's type reaches the State; an empty Optional yields a null type.
        val perfectScoreLevelType = appInternalSectionState.component1().component1()
        val bookedPersonalTrainings = appInternalSectionState.component2()
        val isInAppUpdateAvailable = appInternalSectionState.component3()
        val isAlarmSettingsMissingVisible = appInternalSectionState.component4()

        val url = bannerUrl.component1()

        State(
            isBusy = isBusy,
            isClassesFeatureEnabled = featureSettings.enabled(DynamicFeature.CLASSES),
            isReferralsFeatureEnabled = featureSettings.enabled(DynamicFeature.REFERRALS),
            isMobileCheckInFeatureEnabled = featureSettings.enabled(DynamicFeature.MOBILE_CHECK_IN),
            isRateClassesFeatureEnabled = featureSettings.enabled(DynamicFeature.CLASSES_RATINGS),
            isBuyProductFeatureEnabled = featureSettings.enabled(DynamicFeature.PAYMENTS_PRODUCTS),
            isBookPtFeatureEnabled = featureSettings.enabled(DynamicFeature.PERSONAL_TRAININGS),
            isFacilityBookingFeatureEnabled = featureSettings.enabled(DynamicFeature.FACILITY_BOOKING),
            isBookCourseFeatureEnabled = featureSettings.enabled(DynamicFeature.COURSES),

            companyItems = companyItems,
            upcomingClasses = upcomingClasses,
            goalProgressData = goalProgressData,

            companyName = selectedRemoteAccount?.companyName,
            companyPhotoUrl = selectedRemoteAccount?.companyPhotoUrl,
            ratingTags = ratingTags,

            homeClubInfo = homeClubInfo,

            isGoalFeatureEnabled = isGoalFeatureEnabled,
            newNotificationsCount = newNotificationsCount,
            isPerfectScoreFeatureEnabled = isPerfectScoreEnabled,
            perfectScoreCount = perfectScoreCount,
            perfectScoreLevelType = perfectScoreLevelType?.type,

            bookedPersonalTrainings = bookedPersonalTrainings,
            isInAppUpdateAvailable = isInAppUpdateAvailable,

            isAlarmSettingsMissingVisible = isAlarmSettingsMissingVisible,

            bannerPhotoUrl = url,
        )
    } to Observable.mergeArray(
        eventS.ofType(Event.AddNewMemberships::class.java).map { User.ChooseScreen(Screen.FIND_MEMBERSHIP_COMPANIES) },
        eventS.ofType(Event.ChooseBuyProducts::class.java).map { User.ChooseScreen(Screen.PRODUCTS) },
        eventS.ofType(Event.ChooseCheckIn::class.java).map { User.ChooseScreen(Screen.CHECK_IN_SELECTION) },
        eventS.ofType(Event.ChooseClassesDetails::class.java).map { User.Classes.ChooseClassesDetails(it.classesId) },
        eventS.ofType(Event.ChooseClasses::class.java).map { User.ChooseModule(Module.CLASSES) },
        eventS.ofType(Event.ChooseCompany::class.java).map { User.Account.SelectRemoteAccount(it.remoteAccountId) },
        eventS.ofType(Event.ChooseCoursesBooking::class.java).map { User.BookCourse },
        eventS.ofType(Event.ChooseFacilityBooking::class.java).map { User.BookFacility },
        eventS.ofType(Event.ChooseMemberships::class.java).map { User.ChooseScreen(Screen.CONTRACTS) },
        eventS.ofType(Event.ChoosePerfectScore::class.java).map { User.ChooseScreen(Screen.PERFECT_SCORE) },
        eventS.ofType(Event.ChoosePushNotificationHistory::class.java).map { User.ChooseScreen(Screen.NOTIFICATIONS) },
        eventS.ofType(Event.ChooseRateClasses::class.java).map { User.ChooseScreen(Screen.CLASSES_RATING) },
        eventS.ofType(Event.OpenGoalScreen::class.java).map { User.ChooseScreen(Screen.GOAL) },
        eventS.ofType(Event.OpenSetGoalScreen::class.java).map { User.ChooseScreen(Screen.GOAL_WIZARD) },
        eventS.ofType(Event.RefreshDashboard::class.java).map { User.Refresh(DataType.Dashboard) },
        eventS.ofType(Event.SendReferralCode::class.java).map { User.ChooseScreen(Screen.REFERRALS) },
        eventS.ofType(Event.BookPt::class.java).map { User.ChooseScreen(Screen.PT_TRAINERS) },
        eventS.ofType(Event.ChooseBookedPersonalTrainings::class.java).map { User.ChooseScreen(Screen.PT_BOOKED_TRAININGS) },
        eventS.ofType(Event.DashboardOpened::class.java).map { System.InAppUpdate.ValidateUpdateRequest },
        eventS.ofType(Event.InAppUpdateError::class.java).map { System.InAppUpdate.InAppUpdateFailed },
        eventS.ofType(Event.BannerClicked::class.java).map { User.OpenBanner },
        eventS.ofType(Event.RefreshNotifications::class.java).map { User.Refresh(DataType.Notifications) },
        chooseClubDetailsEventS,
        chooseAlarmSettingsEvent,
        alarmSettingsDialogVisibilityState.map { User.Settings.UpdateClassReminderDialogSettings },
    )
}

/**
 * Returns an empty Optional when there is no goal; otherwise it builds the progress percentage,
 * goal name and a formatted target label from the goal and the current units.
 */
private fun createGoalProgressData(
    goalWithProgresses: Optional<GoalWithProgresses>,
    units: Units
) = getOptional(
    goalWithProgresses.value
        ?.let { value ->
            val goal = value.goal
            // The status is stored as a string, so it is compared against the enum constant's
            // name.
            val isCompleted = goal.status == GoalStatus.Completed.name
            val targetValue = goal.targetValue
            val currentActivityValue = value.progresses.firstOrNull()?.activityValue ?: 0
            // A completed goal reports 100 rather than its last ratio. Otherwise it is the first
            // progress entry as a truncated percentage of the target: an activity value of 30
            // against a target of 120 gives 25. A goal with no progress entries counts as 0.
            val goalProgress = if (isCompleted) COMPLETED_PERCENTAGE else (currentActivityValue * 100.0 / targetValue).toInt()
            // The target label is produced by formatTarget with the goal's target type, activity
            // type and value, and a fixed suffix is appended to it.
            GoalProgressData(
                goalProgress,
                goal.name,
                formatTarget(
                    targetType = goal.targetActivityGoal,
                    activityType = goal.activityType,
                    targetValue = targetValue,
                    duration = 7,
                    units = units
                ) + " \uD83D\uDCAA"
            )
        }
)

/**
 * Produces one tag per visit in list order, duplicates included, plus the date and club of the
 * latest visit.
 */
private fun List<DbClassesVisit>.toRatingItem(): RatingItem {
    val tags = this.map { it.toClassTag() }
    // Each start date is parsed as a zoned date-time; a string that does not parse throws
    // DateTimeParseException, which surfaces as an error in the ratings stream. An empty list
    // gives no latest visit, so both the date and club name become null.
    val lastVisit = this
        .map { ZonedDateTime.parse(it.startDate).toInstant() to it.clubName }
        .maxByOrNull { it.first }
    return RatingItem(
        tags,
        lastVisit?.first,
        lastVisit?.second,
    )
}

/**
 * The visit's tag type is resolved through ClassesTag.getTag.
 */
private fun DbClassesVisit.toClassTag() = ClassesTag.getTag(this.classTagType)

/**
 * Copies the account's id, company name, photo URL and clubs into the item shown in the company
 * list.
 */
private fun RemoteAccountDetails.toCompanyItem() = CompanyItem(id, companyName, companyPhotoUrl, companyClubs)
private fun List<RemoteAccountDetails>.toCompanyItems() = map(RemoteAccountDetails::toCompanyItem)
