/*
 * Builds the whole app model from a single event stream. Raw events first become shared state
 * streams: clock ticks, module, units, location, network and selected clubs. Each feature model is
 * then built in dependency order and fed the user token, the selected account's company and the
 * shared database-change relay. Two relays let the data model read club details and change signals
 * produced by models built after it. The failures and commands of all models are merged into one
 * shared stream each and returned in an AppModelOutput together with every model's output. Private
 * helpers build the personal-training streams and turn DbLoadResult streams into plain values,
 * Optionals, Singles and Maybes.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.account.accountsAppModel
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.ClassesFilter
import com.talsatro.perfectgym.appmodel.DaysFilter
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.appmodel.activitiesAppModel
import com.talsatro.perfectgym.appmodel.bannerAppModel
import com.talsatro.perfectgym.appmodel.buyProductsAppModel
import com.talsatro.perfectgym.appmodel.classRemindersAppModel
import com.talsatro.perfectgym.appmodel.classesAppModel
import com.talsatro.perfectgym.appmodel.contracts.contractFreezeAppModel
import com.talsatro.perfectgym.appmodel.contracts.contractPaymentsAppModel
import com.talsatro.perfectgym.appmodel.coursesBookingAppModel
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appmodel.data.dataAppModel
import com.talsatro.perfectgym.appmodel.deviceRegistrationAppModel
import com.talsatro.perfectgym.appmodel.facebookDisabledDialogAppModel
import com.talsatro.perfectgym.appmodel.facilityBookingAppModel
import com.talsatro.perfectgym.appmodel.favouritesSettingsAppModel
import com.talsatro.perfectgym.appmodel.fetchClassesParticipantsAppModel
import com.talsatro.perfectgym.appmodel.perfectScoreAppModel
import com.talsatro.perfectgym.appmodel.productsAppModel
import com.talsatro.perfectgym.appmodel.rateAppAppModel
import com.talsatro.perfectgym.appmodel.trainersAppModel
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.RefreshUserDataFailure
import com.talsatro.perfectgym.appresult.StartApplicationFailure
import com.talsatro.perfectgym.auth.authAppModel
import com.talsatro.perfectgym.available.companyAvailableAppModel
import com.talsatro.perfectgym.checkin.checkInAppModel
import com.talsatro.perfectgym.classes.favouriteClassesAppModel
import com.talsatro.perfectgym.clubs.clubsAppModel
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppTypeAppOutput
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BookedPtAppOutput
import com.talsatro.perfectgym.data.ChangePasswordAppOutput
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.HomeClubInfo
import com.talsatro.perfectgym.data.InAppUpdateAppOutput
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.data.PersonalTrainingsCancelAppOutput
import com.talsatro.perfectgym.data.composeAppCommandS
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.TrainerAvailabilityParams
import io.reactivex.functions.BiFunction
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.selectedCompanyIdsS
import com.talsatro.perfectgym.home.HomeClubAppOutput
import com.talsatro.perfectgym.home.familyBookingAppModel
import com.talsatro.perfectgym.home.notifications.pushNotificationsHistoryAppModel
import com.talsatro.perfectgym.home.personalTrainingsAppModel
import com.talsatro.perfectgym.membership.find.companiesAppModel
import com.talsatro.perfectgym.navigation.navigationAppModel
import com.talsatro.perfectgym.onlinejoin.onlineJoinAppModel
import com.talsatro.perfectgym.profile.contracts.buyContractAppModel
import com.talsatro.perfectgym.profile.goal.goalAppModel
import com.talsatro.perfectgym.profile.integrations.integrationsAppModel
import com.talsatro.perfectgym.profile.products.discountedPricesAppModel
import com.talsatro.perfectgym.profile.referrals.referralsAppModel
import com.talsatro.perfectgym.profile.settings.settingsAppModel
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.PermissionChange
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.ofType
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * The pure app model: every feature model is built here from the event stream, the data
 * repository and the database and API functions it is given, and their outputs and commands are
 * combined into one AppModelOutput. PGAppModelImpl passes the real database and API members.
 */
@Suppress("LongParameterList", "LongMethod")
fun appModel(
    eventS: Observable<AppEvent>,
    dataRepo: DataRepo,
    isUniversal: Boolean,
    // database
    userAccountS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.DbAccount>>,
    remoteAccountsDetailsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.RemoteAccountDetails>>>,
    remoteAccountContractsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.RemoteAccountContract>>>,
    contractChargesS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbContractCharge>>>,
    companiesS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbCompany>>>,
    clubS: (Long) -> Observable<Optional<com.talsatro.perfectgym.data.DbClub>>,
    clubsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbClub>>>,
    visibleClubsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbClub>>>,
    clubDetailsS: (Long, Instant, Instant) -> Observable<DbLoadResult<ClubDetails>>,
    favouriteClubsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbFavouriteClub>>>,
    classesDetailsS: (ClassesFilter) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.ClassesDetails>>>,
    classDetailsS: (Long) -> Observable<DbLoadResult<com.talsatro.perfectgym.data.FullClassesDetails>>,
    upcomingClassesDetailsS: (Instant, Long?) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.FullClassesDetails>>>,
    classParticipantsS: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbClassesParticipant>>>,
    classBookingsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbClassBooking>>>,
    daysWithClassesS: (DaysFilter) -> Observable<DbLoadResult<Set<java.time.LocalDate>>>,
    daysWithBookedClassesS: (DaysFilter) -> Observable<DbLoadResult<Set<java.time.LocalDate>>>,
    familyMembersS: (Long, Instant) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbFamilyMember>>>,
    featureSettingsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbFeatureSetting>>>,
    unratedClassesVisitsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbClassesVisit>>>,
    favouriteClassesS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbFavouriteClassType>>>,
    favouritesSettingsS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.DbFavouritesSettings>>,
    saveDbFavouritesSettings: (com.talsatro.perfectgym.data.DbFavouritesSettings) -> io.reactivex.Completable,
    accountNotificationSettingsS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.DbAccountNotificationsSettings>>,
    classReminderSettingsS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.DbClassReminderDialogSettings>>,
    saveDbClassReminderSettings: (com.talsatro.perfectgym.data.DbClassReminderDialogSettings) -> io.reactivex.Completable,
    trainerS: (Long) -> Observable<DbLoadResult<com.talsatro.perfectgym.data.Trainer>>,
    favouriteTrainersS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbFavouriteTrainer>>>,
    trainersInClubS: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.Trainer>>>,
    trainersInCompanyS: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.Trainer>>>,
    loadDbTrainersSkillsInCompany: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbTrainerSkill>>>,
    personalTrainingBookingsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbPersonalTrainingBooking>>>,
    personalTrainingTypesS: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbPersonalTrainingType>>>,
    boughtProductsS: (Instant) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.BoughtProduct>>>,
    availableProductsInClubS: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.AvailableProduct>>>,
    productCategoriesForCompanyS: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbProductCategory>>>,
    productPaymentPlansS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.ProductPaymentPlan>>>,
    paymentPlanIdsS: (Long) -> Observable<DbLoadResult<List<Long>>>,
    pendingOrdersS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.PendingOrder>>>,
    dbPendingOrdersS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbPendingOrder>>>,
    saveDbPendingOrders: (List<com.talsatro.perfectgym.data.DbPendingOrder>) -> io.reactivex.Completable,
    clearDbPendingOrders: () -> io.reactivex.Completable,
    deletePendingOrder: (String) -> io.reactivex.Completable,
    perfectScoreS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.DbPerfectScore>>,
    perfectScoreLevelsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbPerfectScoreLevel>>>,
    perfectScoreSettingsS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.DbPerfectScoreSettings>>,
    saveDbPerfectScoreSettings: (com.talsatro.perfectgym.data.DbPerfectScoreSettings) -> io.reactivex.Completable,
    timelineActivitiesWithStatsS: (List<String>) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.TimelineActivityWithStats>>>,
    timelineActivityWithStatsS: (Long) -> Observable<DbLoadResult<com.talsatro.perfectgym.data.TimelineActivityWithStats>>,
    goalWithProgressesS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.GoalWithProgresses>>,
    trackingServicesS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.TrackingService>>>,
    trackingServicesWithConfigurationsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.TrackingServiceWithConfigurations>>>,
    trackingServiceWithConfigurationsS: (Long) -> Observable<DbLoadResult<com.talsatro.perfectgym.data.TrackingServiceWithConfigurations>>,
    referralsDetailsS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.ReferralsDetails>>,
    pushNotificationsS: () -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbPushNotification>>>,
    pushNotificationS: (Long) -> Observable<DbLoadResult<com.talsatro.perfectgym.data.DbPushNotification>>,
    markNotificationAsRead: (Long) -> io.reactivex.Completable,
    markAllNotificationsAsRead: () -> io.reactivex.Completable,
    bannersS: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbBanner>>>,
    rateAppPromptSettingsS: () -> Observable<DbLoadResult<com.talsatro.perfectgym.data.DbRateAppPromptSettings>>,
    saveRateAppPromptSettings: (com.talsatro.perfectgym.data.DbRateAppPromptSettings) -> io.reactivex.Completable,
    clearUserData: () -> io.reactivex.Completable,
    clearMembershipData: () -> io.reactivex.Completable,
    clearAllDeletedData: () -> io.reactivex.Completable,
    clearOutdatedEntities: (Instant) -> io.reactivex.Completable,
    // api
    api: com.talsatro.perfectgym.api.PerfectGymApi,
    getFBToken: () -> Maybe<String>,
    generateEmergencyQrCode: (Long, Instant) -> Single<com.talsatro.perfectgym.data.GenerateQrCodeResponse>,
    checkAlarmPermission: () -> Single<Boolean>,
    appInstallTime: Instant,
    clock: Clock,
    oldToken: String?,
    oldRegistrationId: String?,
    oldFirebaseToken: String?,
    facebookDisabledDialogShown: Boolean?,
    oldSelectedClubsFilter: ClubsFilterType?,
    oldSelectedClubsIds: List<Long>?,
    oldSelectedClubIdForProducts: Long?,
    oldSelectedActivityTypes: List<String>?,
    oldUnits: Units?,
    scheduler: Scheduler,
    delayAfter: Long
): AppModelOutput {
    // Every model subscribes to this shared stream, so each event reaches all of them through one
    // subscription to eventS.
    val sharedEventS = eventS.shareEventsForever()
    // Stores written by one model and read by another that is built before it.
    val dbChangeS = PublishRelay.create<Unit>()
    // The BehaviorRelay keeps its latest value and starts with an empty Optional, so the data
    // model gets a value at once, before the clubs model exists to fill it. dbChangeS keeps no
    // value, so only subscribers present at the time of a change hear it.
    val selectedClubDetailsS = BehaviorRelay.createDefault<Optional<ClubDetails>>(null.optional)

    // The interval has a zero initial delay, so each time stream has a value right away. The tick
    // count is replaced by clock.instant(), so the given clock decides the time. The ticks run on
    // the given scheduler, so a test scheduler can advance them.
    fun currentTimeS(period: Long, unit: TimeUnit) =
        Observable.interval(0, period, unit, scheduler).map { clock.instant() }.shareStatesForever()
    val currentTimeOneMinuteS = currentTimeS(1, TimeUnit.MINUTES)
    val currentTimeTenMinutesS = currentTimeS(10, TimeUnit.MINUTES)
    val currentTimeFifteenMinutesS = currentTimeS(15, TimeUnit.MINUTES)
    val currentTimeOneDayS = currentTimeS(1, TimeUnit.DAYS)
    // isUniversal is fixed for the life of the model, so this stream holds one value that every
    // subscriber gets at once.
    val isUniversalS = Observable.just(isUniversal)
    // The module starts as HOME, and each ChooseModule event replaces it.
    val moduleS = sharedEventS.ofType<AppEvent.User.ChooseModule>().map { it.module }
        .startWith(Module.HOME).shareStatesForever()
    // These unit events feed the save command in composeAppCommandS and also the units state on
    // the next line, so a change is saved and shown from the same event.
    val unitsToSaveS = sharedEventS.ofType<AppEvent.User.Settings.UpdateUnits>().map { it.units }
    // The units start from the stored units, or from default Units() when nothing is stored.
    val unitsS = unitsToSaveS.startWith(oldUnits ?: Units()).shareStatesForever()
    // The location starts as an empty Optional, so readers have a value before the first location
    // update arrives.
    val locationS = sharedEventS.ofType<AppEvent.System.LocationUpdate>().map { it.location.optional }
        .startWith(null.optional as Optional<Location>).shareStatesForever()
    // The network counts as available until a NetworkStatusUpdate says otherwise.
    val isNetworkAvailableS = sharedEventS.ofType<AppEvent.System.NetworkStatusUpdate>().map { it.isAvailable }
        .startWith(true).shareStatesForever()
    // The selection events are saved through composeAppCommandS; the state below starts from the
    // stored list, which may be null and then becomes an empty Optional.
    val selectedClubsIdsToSaveS = sharedEventS.ofType<AppEvent.User.SelectClubIdList>().map { it.selections.optional }
    // The selected club ids start with the stored list, and each SelectClubIdList event replaces
    // them.
    val selectedClubsIdsS = selectedClubsIdsToSaveS.startWith(oldSelectedClubsIds.optional).shareStatesForever()

    // Auth gets the stored account as an Optional: an Empty result becomes an absent value and a
    // Failure is dropped. It also gets the stored token that existed before this start.
    val auth = authAppModel(
        sharedEventS.ofType(),
        userAccountS().optionalS(),
        api::resetPassword,
        api::resendEmailConfirmationLink,
        api::verifyEmail,
        api::register,
        api::loginWithEmail,
        api::loginWithFacebook,
        getFBToken,
        oldToken
    )
    // The token and logout streams come from auth, and most models below are driven by them.
    val userTokenS = auth.userTokenS
    val logoutS = auth.logoutS
    // Only successful company reads pass; Empty and Failure results are dropped instead of
    // clearing the list.
    val allCompaniesS = companiesS().dataS().shareStatesForever()

    // The remote account details and contracts are wrapped in readOnce, so each call skips the
    // initial empty list and gives one real read. Contracts are then kept only when their status
    // is in the requested set; Failure and Empty results pass through unchanged.
    val accounts = accountsAppModel(
        dataRepo, sharedEventS, userTokenS, logoutS, allCompaniesS, isUniversalS,
        api::updateAccount,
        api::updateAccountPhoto,
        api::selectRemoteAccount,
        api::discoverRemoteAccount,
        userAccountS,
        { remoteAccountsDetailsS().readOnce() },
        { statuses -> remoteAccountContractsS().readOnce().map { result -> result.mapData { contracts -> contracts.filter { it.status in statuses } } } },
        contractChargesS,
        dbChangeS,
        scheduler
    )
    // Every account-dependent stream below derives from this list of remote accounts.
    val remoteAccountsS = accounts.output.allRemoteAccountsS
    // The selected account is shared, so the many models reading it share one selection.
    val selectedRemoteAccountS = remoteAccountsS.selectedAccount().shareStatesForever()
    // distinctUntilChanged stops a switch between two accounts of the same company from restarting
    // every company-based load.
    val selectedCompanyIdS = selectedRemoteAccountS.map { it.value?.companyId.optional }
        .distinctUntilChanged().shareStatesForever()
    // Only a present company id reaches the query, and the clock is read at the moment of each
    // switch. The empty start lets the classes and reminders models combine this stream before the
    // first read. A Failure or Empty read emits nothing and leaves the last list in place.
    val familyMembersOfCompanyS = selectedCompanyIdS.filterNotNull()
        .switchMap { familyMembersS(it, clock.instant()).dataS() }.startWith(emptyList<com.talsatro.perfectgym.data.DbFamilyMember>())
        .shareStatesForever()
    // The empty start keeps models that combine the feature settings from waiting on the first
    // successful read.
    val featureSettingsListS = featureSettingsS().dataS().startWith(emptyList<com.talsatro.perfectgym.data.DbFeatureSetting>())
        .shareStatesForever()

    // classBookingsS() is called here once, so the classes model gets one query stream built at
    // this point, not a function it can call again.
    val classes = classesAppModel(
        sharedEventS, dataRepo, moduleS, userTokenS, selectedClubsIdsS, currentTimeOneMinuteS,
        selectedCompanyIdS, selectedRemoteAccountS,
        classesDetailsS, classDetailsS, upcomingClassesDetailsS, classParticipantsS, classBookingsS(),
        daysWithClassesS, daysWithBookedClassesS, familyMembersOfCompanyS, featureSettingsListS, scheduler
    )
    // The id is mapped from the shared selection and emits only when it changes; this stream is
    // not shared, so each subscriber maps it separately.
    val selectedRemoteAccountIdS = selectedRemoteAccountS.map { it.value?.id.optional }.distinctUntilChanged()
    // This is the classesAppModel in the classes package, named in full because the imported
    // classesAppModel from appmodel takes the same simple name.
    val rateClass = com.talsatro.perfectgym.classes.classesAppModel(
        sharedEventS, dataRepo, userTokenS, selectedCompanyIdS, selectedRemoteAccountIdS, unratedClassesVisitsS(),
        api::rateClass, api::dismissClassRating, api::generateStreamingLink, scheduler
    )
    // The selected company becomes a list of zero or one ids, so no company means an empty list,
    // not a null.
    val favouriteClasses = favouriteClassesAppModel(
        dataRepo, sharedEventS.ofType(), userTokenS,
        selectedCompanyIdS.map { listOfNotNull(it.value) }, selectedRemoteAccountIdS,
        favouriteClassesS(),
        api::addClassesTypeToFavourites,
        api::removeClassesTypeFromFavourites,
        scheduler
    )
    // Each club id in the current classes filter is looked up in the database. firstOrError fails
    // the lookup when the club stream ends before any club arrives.
    val companiesIdsForSelectedClubsS = selectedCompanyIdsS(classes.appOutput.currentFilterS) { clubId ->
        clubS(clubId).filterNotNull().firstOrError()
    }
    // The refresh triggers merge user refreshes, delayed account validations, debug actions and
    // sync-flagged pushes into one shared stream of DataType. The last three always ask for
    // DataType.All.
    val data = dataAppModel(
        dataRepo,
        Observable.mergeArray(
            sharedEventS.ofType<AppEvent.User.Refresh>().map { it.type },
            // A validation (a token, after a login or the stored one at start, or the membership bar)
            // loads everything for that user; the delay lets the fetches see the new token first.
            accounts.validationS.delay(delayAfter, TimeUnit.MILLISECONDS, scheduler)
                .map { DataType.All },
            sharedEventS.ofType<AppEvent.User.Debug>().map { it.action }.filter(AppModelRefreshDataPredicate)
                .map(AppModelDebugActionConsumer).map(AppModelAllDataMapper),
            sharedEventS.ofType<AppEvent.System.FirebasePush>().filter { it.shouldSyncData }
                .map(AppModelFirebasePushConsumer).map(AppModelAllDataMapper)
        ).shareEventsForever(),
        logoutS,
        accounts.selectRemoteAccountResultS,
        userTokenS,
        clearUserData,
        clearMembershipData,
        clearAllDeletedData,
        clearOutdatedEntities,
        remoteAccountsS,
        currentTimeOneDayS,
        selectedClubDetailsS,
        favouriteClasses.output.dbChangedS,
        companiesIdsForSelectedClubsS,
        scheduler
    )

    // A finished data refresh and the account's own fetches change what the models load.
    Observable.merge(data.output.refreshDataResultS.ofType<FetchDataResult.Success<*>>().map { }, accounts.output.dbChangeS)
        .subscribeForever(dbChangeS)
    // The companies model reads the company list once per database change. readOnce skips the
    // empty list that each query starts with, so the list does not blink empty.
    val companies = companiesAppModel(sharedEventS.ofType(), isUniversalS, dbChangeS) { companiesS().readOnce() }
    // Whether the selected company is active or visible in the universal app comes from all
    // companies, the remote accounts and a club-details query.
    val companyAvailable = companyAvailableAppModel(
        allCompaniesS, remoteAccountsS, isUniversalS,
        clubDetailsS, scheduler
    )
    // The clubs model reads the database through one-shot loaders: club lists as Singles, which
    // fail on a missing row, and club details as a Maybe, which completes empty. Lifecycle events
    // of the club details screen are passed in as plain signals.
    val clubs = clubsAppModel(
        sharedEventS, dataRepo, userTokenS, selectedCompanyIdS, accounts.output.activeRemoteAccountsS,
        currentTimeTenMinutesS,
        sharedEventS.ofType<AppEvent.System.Lifecycle>().filter { it.screen == Screen.CLUB_DETAILS }.map { },
        featureSettingsListS, logoutS, dbChangeS, companies.output.visibleCompaniesS,
        { clubsS().loadSingle() },
        { visibleClubsS().loadSingle() },
        { clubId, from, to -> clubDetailsS(clubId, from, to).loadMaybe() },
        { favouriteClubsS().loadSingle() },
        api::addClubToFavourites,
        api::removeClubFromFavourites,
        oldSelectedClubsFilter,
        scheduler
    )
    // The clubs model's selected club details now fill the relay that the data model has read
    // since it was built.
    clubs.output.selectedClubDetailsS.subscribeForever(selectedClubDetailsS)
    // The clubs' own fetches (after a favourite change, say) change the database too: the favourites read it again.
    clubs.output.dbChangedS.subscribeForever(dbChangeS)
    // The selected club is taken from the relay, so it is empty until the clubs model has selected
    // club details.
    val selectedClubS = selectedClubDetailsS.map { it.value?.club.optional }
    // The trainer models read the stored favourite trainers through one query stream built here,
    // and the other trainer queries through functions they call with a club or company id.
    val trainers = trainersAppModel(
        dataRepo, sharedEventS.ofType(), userTokenS, selectedCompanyIdS, selectedClubS, selectedRemoteAccountS,
        trainerS, favouriteTrainersS(), trainersInClubS, trainersInCompanyS, loadDbTrainersSkillsInCompany,
        api::addTrainerToFavourites, api::removeTrainerFromFavourites, scheduler
    )
    // Class participants are fetched through the data repository for the selected remote account.
    val participants = fetchClassesParticipantsAppModel(dataRepo, userTokenS, selectedRemoteAccountS, sharedEventS)
    // The favourites settings are read once as a query stream and saved back through
    // saveDbFavouritesSettings.
    val favourites = favouritesSettingsAppModel(sharedEventS, favouritesSettingsS(), saveDbFavouritesSettings)
    // The settings model reads and saves its settings in the database and reads them again on
    // dbChangeS.
    val settings = settingsAppModel(
        dataRepo, sharedEventS, userTokenS, logoutS,
        api::updateAccountNotificationsSettings,
        api::getAccountPrivacySettings,
        api::updateAccountPrivacySettings,
        featureSettingsS,
        accountNotificationSettingsS,
        classReminderSettingsS,
        saveDbClassReminderSettings,
        dbChangeS,
        scheduler
    )
    // Reminders are planned from the class bookings and the notification settings;
    // checkAlarmPermission is asked as a Single before a reminder is set.
    val classReminders = classRemindersAppModel(
        sharedEventS, classes.appOutput.bookingsS, settings.output.notificationsSettingsS, classesDetailsS,
        familyMembersOfCompanyS, checkAlarmPermission, scheduler
    )
    // The club chosen for shopping starts from the stored club id and is picked from the full club
    // list.
    val chosenClubForShopping = com.talsatro.perfectgym.appmodel.chosenClubAppModel(
        sharedEventS, clubs.output.currentFullListS, remoteAccountsS, oldSelectedClubIdForProducts
    )
    // Only a Refresh of type Products reaches the products model as its own refresh signal. The
    // payment plans query is built once here.
    val products = productsAppModel(
        dataRepo, sharedEventS, userTokenS, currentTimeOneMinuteS, remoteAccountsS, selectedCompanyIdS,
        chosenClubForShopping.output.selectedClubForShoppingS,
        boughtProductsS, availableProductsInClubS, productCategoriesForCompanyS, productPaymentPlansS(),
        accounts.output.contractsS, paymentPlanIdsS,
        sharedEventS.ofType<AppEvent.User.Refresh>().filter { it.type == DataType.Products }.map { }
    )
    // Pending orders are read from two query streams built here and kept in sync through the save,
    // clear and delete calls.
    val buyProducts = buyProductsAppModel(
        sharedEventS, userTokenS, currentTimeOneMinuteS, remoteAccountsS,
        chosenClubForShopping.output.selectedClubForShoppingS,
        api::generatePaymentLink, api::getPaymentStatus, pendingOrdersS(), dbPendingOrdersS(),
        saveDbPendingOrders, clearDbPendingOrders, deletePendingOrder, scheduler
    )
    // Discounted prices are asked for against the catalog of the products model, so they follow
    // the same chosen club.
    val discountedPrices = discountedPricesAppModel(
        sharedEventS, userTokenS, chosenClubForShopping.output.selectedClubForShoppingS,
        products.appOutput.catalogS, api::getDiscountedProductPrice, scheduler
    )
    // Each link model below takes only the events of its own type and turns a request into an API
    // link call on the scheduler.
    val buyContract = buyContractAppModel(sharedEventS.ofType(), userTokenS, api::generateCreateContractLink, scheduler)
    // Freezing uses the contract selected in the accounts model.
    val contractFreeze = contractFreezeAppModel(
        sharedEventS.ofType(), userTokenS, accounts.output.selectedContractIdS, api::generateContractFreezeLink, scheduler
    )
    // Contract payments use the selected contract and its charge from the accounts model, and the
    // one-minute clock.
    val contractPayments = contractPaymentsAppModel(
        sharedEventS, userTokenS, remoteAccountsS, accounts.output.selectedContractIdS,
        accounts.output.contractChargeS, currentTimeOneMinuteS,
        api::generatePaymentLink, api::getPaymentStatus, scheduler
    )
    // The perfect score model ticks with the daily clock and reads the score, levels and settings
    // from query streams built once here.
    val perfectScore = perfectScoreAppModel(
        sharedEventS, selectedCompanyIdS, currentTimeOneDayS, userTokenS, dataRepo, isUniversalS,
        featureSettingsListS, selectedRemoteAccountS, perfectScoreS(), perfectScoreLevelsS(),
        perfectScoreSettingsS(), saveDbPerfectScoreSettings, api::generatePerfectScoreToSLink, scheduler
    )
    // The activity model starts from the stored activity type filter and deletes timeline
    // activities through the API.
    val activities = activitiesAppModel(
        dataRepo, sharedEventS, api::deleteTimelineActivity, timelineActivitiesWithStatsS,
        timelineActivityWithStatsS, logoutS, oldSelectedActivityTypes, userTokenS, scheduler
    )
    // Goals and integrations both read again from the database on dbChangeS.
    val goals = goalAppModel(
        dataRepo, sharedEventS, userTokenS,
        goalWithProgressesS,
        trackingServicesWithConfigurationsS,
        dbChangeS, api::createGoal, api::endGoal, scheduler
    )
    // Both OAuth 1 and OAuth 2 connections go through the integrations model.
    val integrations = integrationsAppModel(
        dataRepo, sharedEventS, userTokenS,
        trackingServicesS,
        trackingServiceWithConfigurationsS,
        api::getRequestTokenForOAuth1Service, api::connectOAuth1Service, api::connectOAuth2Service,
        api::disconnectTrackingService, api::updateActivityConfiguration, dbChangeS, scheduler
    )
    // Referrals follow the selected remote account id and read again on dbChangeS.
    val referrals = referralsAppModel(
        dataRepo, sharedEventS, userTokenS, selectedRemoteAccountIdS, dbChangeS, referralsDetailsS, api::generateReferral, scheduler
    )
    // The history loads through one-shot Singles, so a missing notification fails the load instead
    // of waiting.
    val notifications = pushNotificationsHistoryAppModel(
        dataRepo, sharedEventS, userTokenS, selectedCompanyIdS,
        { pushNotificationsS().loadSingle() },
        { id -> pushNotificationS(id).loadSingle() },
        markNotificationAsRead, markAllNotificationsAsRead, dbChangeS
    )
    // The notifications' own fetch and marking change the database too: the history reads it again.
    notifications.output.afterDbChangedS.subscribeForever(dbChangeS)
    // The QR code model hears a signal when the check-in QR screen is destroyed, and gets an
    // emergency QR code generator next to the API call.
    val checkIn = checkInAppModel(
        sharedEventS.ofType(),
        sharedEventS.ofType<AppEvent.System.Lifecycle>()
            .filter { it.screen == Screen.CHECK_IN_QR_CODE && it.type == LifecycleCallbackType.DESTROY }.map { },
        userTokenS, currentTimeOneMinuteS, remoteAccountsS, api::generateQrCodeForUser, generateEmergencyQrCode, scheduler
    )
    // Online joining needs no token, since the join call takes only the event.
    val onlineJoin = onlineJoinAppModel(sharedEventS.ofType(), api::onlineJoin)
    // These three booking link models differ only in the API call that makes their link.
    val facilityBooking = facilityBookingAppModel(sharedEventS, userTokenS, api::generateFacilityBookingLink, scheduler)
    val coursesBooking = coursesBookingAppModel(sharedEventS, userTokenS, api::generateCoursesBookingLink, scheduler)
    val familyBooking = familyBookingAppModel(sharedEventS, userTokenS, api::generateFamilyBookingLink, scheduler)
    // The personal-training link model feeds isBusyS of the navigation and its commands.
    val personalTrainingLink = personalTrainingsAppModel(sharedEventS, userTokenS, api::generatePersonalTrainingLink, scheduler)
    // Banners are loaded per selected company id.
    val banner = bannerAppModel(sharedEventS.ofType(), selectedCompanyIdS, bannersS)
    // The dialog's stored shown flag decides whether it is offered again.
    val facebookDisabledDialog = facebookDisabledDialogAppModel(sharedEventS, facebookDisabledDialogShown)
    // Device registration starts from the stored registration id and push token, registers on
    // login and unregisters on logout.
    val deviceRegistration = deviceRegistrationAppModel(
        userTokenS, logoutS, oldRegistrationId, oldFirebaseToken, sharedEventS.ofType(),
        api::registerDeviceForFirebase, api::updateDeviceRegistrationForFirebase, api::unregisterDeviceForFirebase,
        scheduler
    )
    // The install time is a single-value stream, so the prompt logic combines a fixed value with
    // the daily clock.
    val rateApp = rateAppAppModel(
        sharedEventS, currentTimeOneDayS, Observable.just(appInstallTime), rateAppPromptSettingsS(),
        saveRateAppPromptSettings, scheduler
    )
    // The password-change flow reuses the reset-password call that auth also uses.
    val changePassword = changePasswordAppOutput(sharedEventS, api::resetPassword, scheduler)
    // The booked-trainings query stream is built once here and joined with the trainer and club
    // lookups.
    val bookedPt = bookedPtAppOutput(personalTrainingBookingsS(), currentTimeOneMinuteS, trainerS, clubS)
    // The club for slots is the selected club's id, replaced by any ChooseClub event from the
    // trainers screens.
    val personalTrainings = personalTrainingsAppOutput(
        dataRepo, sharedEventS, userTokenS, selectedCompanyIdS, selectedRemoteAccountS.map { it.value?.id.optional }, trainers.state.activeTrainerS,
        Observable.merge(selectedClubS.filterNotNull().map { it.id }, sharedEventS.ofType<AppEvent.User.Trainers.ChooseClub>().map { it.clubId }),
        currentTimeOneDayS, api::getAvailableSlots, personalTrainingTypesS
    )

    // A flag that is always false, given for three of the navigation model's in-progress inputs.
    val never = Observable.just(false)
    // The navigation model combines login state, account selection and every in-progress flag,
    // both to decide where to go and to report isAppBusyS.
    val navigation = navigationAppModel(
        sharedEventS,
        auth.verifyEmailActionS,
        userTokenS.map { it.isNotNull },
        // The active accounts hear each new list before the selection change does, so a first
        // selection reads as selected (HOME) rather than not yet (MEMBERSHIP)
        accounts.output.activeRemoteAccountsS.selectedAccount().map { it.isNotNull },
        accounts.output.selectedRemoteAccountChangedS,
        auth.isEmailConfirmed,
        data.output.loginInProgressS,
        auth.output.authInProgressS,
        accounts.output.updateAccountInProgressS,
        accounts.output.refreshRemoteAccountsInProgressS,
        accounts.output.selectRemoteAccountInProgressS,
        classes.appOutput.bookingInProgressS,
        never, never, never,
        activities.output.deleteActivityInProgressS,
        integrations.output.connectIntegrationInProgressS,
        integrations.output.disconnectIntegrationInProgressS,
        integrations.output.switchConfigurationInProgressS,
        goals.output.goalInProgressS,
        data.output.refreshDataResultS,
        logoutS,
        companyAvailable.output.isCompanyActiveS,
        companyAvailable.output.isCompanyVisibleInUniversalS,
        isUniversalS,
        personalTrainingLink.output.isBusyS,
        facilityBooking.output.isBusyS,
        favouriteClasses.output.isBusyS,
        familyBooking.output.isBusyS,
        buyContract.output.isGeneratingBuyContractLinkStateS,
        scheduler,
        delayAfter
    )

    // The app tells the server when a user starts the app with a token and when all data is
    // refreshed; a failure of either goes to failureS like any other. The start call waits like the
    // full load, so its failure (a refused stored token) reaches PGAppModelImpl's logout subscription.
    val startApplicationResultS = userTokenS.filterNotNull().distinctUntilChanged()
        .delay(delayAfter, TimeUnit.MILLISECONDS, scheduler)
        .switchMapSingle { token ->
            api.sendNewUserStarted(token).map(AppModelStartSuccessMapper).onErrorReturn(AppModelStartFailureMapper)
        }
    // Only a full refresh is reported. Each one takes one token from userTokenS and drops it when
    // absent, and a newer refresh switches away from a call still waiting. Errors become failure
    // results, so one failed call does not end the stream.
    val refreshUserDataResultS = sharedEventS.ofType<AppEvent.User.Refresh>().filter { it.type == DataType.All }
        .switchMap { userTokenS.take(1).filterNotNull() }
        .switchMapSingle { token ->
            api.sendRefreshUserData(token).map(AppModelRefreshSuccessMapper).onErrorReturn(AppModelRefreshFailureMapper)
        }
    // The failures are shared, so the command stream and the output use one subscription to the
    // five sources.
    val failureS = Observable.mergeArray<Failure>(
        classes.appOutput.failureS,
        rateClass.failureS,
        data.output.refreshDataResultS.ofType<FetchDataResult.Failure>(),
        startApplicationResultS.ofType<StartApplicationFailure>(),
        refreshUserDataResultS.ofType<RefreshUserDataFailure>()
    ).shareEventsForever()

    // Only lifecycle events of the map screen go on, and resume and pause become the two plain
    // signals for composeAppCommandS.
    val lifecycleS = sharedEventS.ofType<AppEvent.System.Lifecycle>().filter { it.screen == Screen.MAP }
    // Every model's commands go into one shared stream. The first part turns failures, saved
    // selections and units, map resume and pause, permission changes and navigation into commands.
    val commandS = Observable.mergeArray<AppCommand>(
        composeAppCommandS(
            failureS,
            selectedClubsIdsToSaveS,
            unitsToSaveS,
            lifecycleS.filter { it.type == LifecycleCallbackType.RESUME }.map { },
            lifecycleS.filter { it.type == LifecycleCallbackType.PAUSE }.map { },
            sharedEventS.ofType<AppEvent.System.PermissionUpdate>().map { it.change },
            navigation.navigateS,
            scheduler
        ),
        auth.commandS, accounts.appCommands, data.commandS, companies.appCommandS, classes.notificationS,
        rateClass.commandS, favouriteClasses.appCommandS, participants.appCommandS, favourites.appCommandS,
        classReminders.commandS, clubs.commandS, trainers.commandS, chosenClubForShopping.commandS,
        products.commandS, buyProducts.internalOutput, discountedPrices.commandS, buyContract.commandS,
        contractFreeze.commandS, contractPayments.appCommands, perfectScore.commandS, activities.commandS,
        goals.commandS, integrations.commandS, referrals.command, companyAvailable.commandS, notifications.commandS, checkIn.commands,
        facilityBooking.commandS, coursesBooking.commandS, familyBooking.commandS, personalTrainingLink.commandS,
        banner.appCommandE, facebookDisabledDialog.outputS, deviceRegistration.commandS, rateApp.appCommand,
        settings.commandS, personalTrainings.second
    ).shareEventsForever()

    // Most fields pass a model's output as it is. Home club, in-app update and the online-join
    // popup are derived right here.
    return AppModelOutput(
        account = accounts.output,
        activities = activities.output,
        auth = auth.output,
        appType = AppTypeAppOutput(isUniversalS),
        banner = banner.output,
        bookedPt = bookedPt,
        buyContract = buyContract.output,
        buyProducts = buyProducts.defaultOutput,
        changePasswordAppOutput = changePassword,
        checkIn = checkIn.model,
        chosenClub = chosenClubForShopping.output,
        classes = classes.appOutput,
        classesParticipantsAppOutput = participants.output,
        classRemindersAppOutput = classReminders.output,
        clubs = clubs.output,
        companies = companies.output,
        companyAvailable = companyAvailable.output,
        contractFreeze = contractFreeze.appOutput,
        contractPayments = contractPayments.appOutput,
        discountedPrices = discountedPrices.output,
        favouriteClasses = favouriteClasses.output,
        favourites = favourites.output,
        goals = goals.output,
        homeClub = HomeClubAppOutput(clubs.output.homeClubDetailsS.map { details ->
            details.value?.club?.let { HomeClubInfo(it.id, it.name) }.optional
        }),
        inAppUpdateAppOutput = InAppUpdateAppOutput(
            sharedEventS.ofType<AppEvent.System.InAppUpdate>().map { it is AppEvent.System.InAppUpdate.ValidateUpdateRequest }
                .startWith(true)
        ),
        integrations = integrations.output,
        notifications = notifications.output,
        onlineJoin = onlineJoin,
        perfectScore = perfectScore.out,
        personalTrainings = personalTrainings.first,
        products = products.appOutput,
        rateClass = rateClass.output,
        referrals = referrals.output,
        settings = settings.output,
        trainers = trainers.state,
        commandS = commandS,
        currentTimeOneMinuteS = currentTimeOneMinuteS,
        currentTimeTenMinutesS = currentTimeTenMinutesS,
        currentTimeFifteenMinutes = currentTimeFifteenMinutesS,
        currentTimeOneDayS = currentTimeOneDayS,
        failureS = failureS,
        isBusyS = navigation.isAppBusyS,
        isNetworkAvailableS = isNetworkAvailableS,
        locationS = locationS,
        moduleS = moduleS,
        showOnlineJoinPopupS = auth.verifyEmailActionS.map(AppModelActionMapper).filter(AppModelOnlineJoinPredicate).map { },
        unitsS = unitsS
    )
}

/**
 * The password-change e-mail goes through the reset-password call for the given address.
 */
private fun changePasswordAppOutput(
    eventS: Observable<AppEvent>,
    apiResetPassword: (String) -> Single<com.talsatro.perfectgym.data.EmptyResponse>,
    scheduler: Scheduler
): ChangePasswordAppOutput {
    // Each ChangePassword event gives true, then false once the call ends, whether it succeeds or
    // fails. A new event while a call waits drops that call through switchMap.
    val resultS = eventS.ofType<AppEvent.User.Auth.ChangePassword>()
        .switchMap { event ->
            apiResetPassword(event.email).subscribeOn(scheduler).toObservable()
                .map { false }.onErrorReturnItem(false).startWith(true)
        }.shareStatesForever()
    // The busy state starts false. The sliding windows of two give a done signal after each
    // finished call: the sequence true, false gives the windows [true, false] and one signal. The
    // sequence true, true, false, caused by a dropped call, gives [true, true] and [true, false],
    // so still one signal.
    return ChangePasswordAppOutput(
        resultS.startWith(false),
        resultS.buffer(2, 1).filter { it == listOf(true, false) }.map { }
    )
}

/**
 * The member's personal trainings that have not ended yet, with their trainer and club (read again
 * when those are stored: a booking may come in before its trainer).
 */
private fun bookedPtAppOutput(
    bookingsS: Observable<DbLoadResult<List<DbPersonalTrainingBooking>>>,
    currentTimeS: Observable<Instant>,
    trainerS: (Long) -> Observable<DbLoadResult<com.talsatro.perfectgym.data.Trainer>>,
    clubS: (Long) -> Observable<Optional<com.talsatro.perfectgym.data.DbClub>>
): BookedPtAppOutput {
    // A booking stays while it is not deleted and its end is after now, so a booking that ends
    // exactly now drops out. The list is sorted by the startDate text. distinctUntilChanged keeps
    // each minute tick from starting the trainer and club lookups again when the list is
    // unchanged.
    val upcomingS = Observable.combineLatest(bookingsS.dataS(), currentTimeS,
        BiFunction { bookings: List<DbPersonalTrainingBooking>, now: Instant ->
            bookings.filter { !it.isDeleted && Instant.parse(it.endDate) > now }.sortedBy { it.startDate }
        })
        .distinctUntilChanged()
        .switchMap { bookings ->
            if (bookings.isEmpty()) Observable.just(emptyList<BookedPersonalTraining>()) else bookings.map { booking ->
                Observable.combineLatest(trainerS(booking.trainerId).optionalS(),
                    clubS(booking.clubId),
                    BiFunction { trainer: Optional<com.talsatro.perfectgym.data.Trainer>, club: Optional<com.talsatro.perfectgym.data.DbClub> ->
                        val trainerName = trainer.value?.let { it.displayName ?: "${it.firstName} ${it.lastName}" }
                        // The shown name is displayName, or else firstName and lastName joined by
                        // one space. A trainer not found gives an empty first name field and null
                        // for the second.
                        BookedPersonalTraining(booking.id, trainerName.orEmpty(), Instant.parse(booking.startDate),
                            Instant.parse(booking.endDate), trainerName, trainer.value?.photoUrl, club.value?.name)
                    })
            }.combineLatest { it }
        }.shareStatesForever()
    // Loading is true until the first list arrives and false from then on.
    return BookedPtAppOutput(upcomingS, upcomingS.map { false }.startWith(true))
}

/**
 * Books and cancels personal trainings through the data repository and reads the member's bookings
 * again after each and on the booked trainings' refreshes; the free slots of the trainer shown, in the
 * club chosen for personal trainings, over the next two weeks. The commands notify a failed call.
 */
private fun personalTrainingsAppOutput(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    companyIdS: Observable<Optional<Long>>,
    remoteAccountIdS: Observable<Optional<Long>>,
    activeTrainerS: Observable<Optional<com.talsatro.perfectgym.data.Trainer>>,
    clubIdS: Observable<Long>,
    currentTimeS: Observable<Instant>,
    getAvailableSlots: (String, TrainerAvailabilityParams) -> Single<List<com.talsatro.perfectgym.data.PersonalTraining>>,
    personalTrainingTypesS: (Long) -> Observable<DbLoadResult<List<com.talsatro.perfectgym.data.DbPersonalTrainingType>>>
): Pair<PersonalTrainingsCancelAppOutput, Observable<AppCommand>> {
    // The params are shared because the same stream gives both the cancel params and the trigger,
    // and one event must not build two param objects.
    val cancelParamsS = eventS.ofType<AppEvent.User.PersonalTrainings.Cancel>()
        .map { CancelPersonalTrainingParams(it.bookingId) }.shareEventsForever()
    // The cancel and book results are shared, since each feeds the state output, the bookings
    // refresh and the failure commands.
    val cancelOutput = dataRepo.cancelPtBooking(tokenS, cancelParamsS, cancelParamsS.map { })
    val resultS = cancelOutput.streamS.shareEventsForever()
    // The slot's start time is passed to the booking request as its toString text.
    val bookParamsS = eventS.ofType<AppEvent.User.PersonalTrainings.Book>()
        .map { BookPersonalTrainingParams(it.trainerId, it.clubId, it.personalTrainingTypeId, it.startDateTime.toString()) }.shareEventsForever()
    val bookOutput = dataRepo.bookPt(tokenS, bookParamsS, bookParamsS.map { })
    val bookResultS = bookOutput.streamS.shareEventsForever()
    // Any cancel or book result, success or failure, reads the bookings again. So do the
    // RefreshTrainings event and a Refresh of type PersonalTrainings.
    val refreshBookingsS = Observable.mergeArray(
        resultS, bookResultS, eventS.ofType<AppEvent.User.PersonalTrainings.RefreshTrainings>(),
        eventS.ofType<AppEvent.User.Refresh>().filter { it.type == DataType.PersonalTrainings }
    ).map { }
    // This fetch is subscribed only through the command stream returned below, so bookings are
    // read again only while those commands are being subscribed.
    val fetchBookingsS = dataRepo.fetchPersonalTrainings(tokenS, companyIdS, remoteAccountIdS, refreshBookingsS).streamS
    // Any change of trainer, club, token or daily time builds a new request for the range from now
    // to now plus 14 days, sent as ISO-8601 text. The slot call is zipped with the first stored
    // types of the trainer's company. A non-Success types result gives no names.
    val slotsRequestS = Observables.combineLatest(activeTrainerS.filterNotNull(), clubIdS, tokenS.filterNotNull(), currentTimeS) { trainer, clubId, token, now ->
        getAvailableSlots(token, TrainerAvailabilityParams(trainer.id, clubId, now.toString(), now.plus(14, ChronoUnit.DAYS).toString()))
            .zipWith(personalTrainingTypesS(trainer.companyId).firstOrError()) { slots, types ->
                val typeNames = (types as? DbLoadResult.Success)?.data.orEmpty().associate { it.id to it.name }
                // Type names are looked up by id, and a missing one becomes empty text: types [(1,
                // name A)] and a slot of type 2 give a slot with no type name.
                slots.map {
                    PersonalTrainingSlot(it.trainerId, it.clubId, it.personalTrainingTypeId, Instant.parse(it.startDateTime),
                        Instant.parse(it.endDateTime), typeNames[it.personalTrainingTypeId].orEmpty(), null)
                }
            }
    }
    // The Unit start makes every new request fetch once right away. Book results and
    // RefreshTrainer events fetch it again.
    val refreshSlotsS = Observable.merge(bookResultS, eventS.ofType<AppEvent.User.PersonalTrainings.RefreshTrainer>()).map { }.startWith(Unit)
    // A failed fetch gives an empty slot list, so one error does not end the stream. A new request
    // drops any fetch still waiting. The slots start empty.
    val freeSlotsS = slotsRequestS.switchMap { request -> refreshSlotsS.switchMapSingle { request.onErrorReturnItem(emptyList()) } }
        .startWith(emptyList<PersonalTrainingSlot>()).shareStatesForever()
    // The first half of the pair is the state shown by the screens, with loading false and results
    // empty at the start. The second half turns the failures of cancel, book and bookings fetch
    // into notify commands.
    return PersonalTrainingsCancelAppOutput(
        cancelOutput.isLoadingS.startWith(false).shareStatesForever(),
        resultS.map { it.optional }.startWith(null.optional as Optional<FetchDataResult<Long>>).shareStatesForever(),
        bookOutput.isLoadingS.startWith(false).shareStatesForever(),
        bookResultS.map { it.optional }.startWith(null.optional as Optional<FetchDataResult<Long>>).shareStatesForever(),
        freeSlotsS
    ) to Observable.merge(resultS, bookResultS, fetchBookingsS).ofType<FetchDataResult.Failure>().mapToNotifyAppCommandS().map { it as AppCommand }
}

/**
 * A Failure or Empty result carries no data to map, so it passes through unchanged under the new
 * type argument.
 */
private fun <T, R> DbLoadResult<T>.mapData(mapper: (T) -> R): DbLoadResult<R> =
    if (this is DbLoadResult.Success) DbLoadResult.Success(mapper(data)) else this as DbLoadResult<R>

/**
 * Only Success results pass and are unwrapped; Empty and Failure emit nothing, so readers keep
 * their last value.
 */
private fun <T> Observable<DbLoadResult<T>>.dataS(): Observable<T> =
    filter { it is DbLoadResult.Success }.map { (it as DbLoadResult.Success<T>).data }

/**
 * Failure is dropped, Success becomes an Optional with its data, and Empty becomes an Optional
 * with a null value, which readers see as absent.
 */
private fun <T> Observable<DbLoadResult<T>>.optionalS(): Observable<Optional<T>> =
    filter { it !is DbLoadResult.Failure }.map { (it as? DbLoadResult.Success<T>)?.data.optional }

/**
 * The first stored value, for the models that load once per change: a missing row is an error.
 */
private fun <T> Observable<DbLoadResult<T>>.loadSingle(): Single<T> =
    firstOrError().map { result ->
        when (result) {
            is DbLoadResult.Success -> result.data
            is DbLoadResult.Failure -> throw result.throwable ?: IllegalStateException(result.message)
            is DbLoadResult.Empty -> throw NoSuchElementException()
        }
    }

/**
 * The first stored value; a missing row completes empty.
 */
private fun <T> Observable<DbLoadResult<T>>.loadMaybe(): Maybe<T> =
    firstElement().flatMap { result ->
        when (result) {
            is DbLoadResult.Success -> Maybe.just(result.data)
            is DbLoadResult.Failure -> Maybe.error(result.throwable ?: IllegalStateException(result.message))
            is DbLoadResult.Empty -> Maybe.empty()
        }
    }

/**
 * One read of a query that starts with an empty list before it reads the table: the accounts and
 * companies models load once on every database change, and that empty start would unselect the
 * account and empty the companies each time.
 */
private fun <T> Observable<T>.readOnce(): Observable<T> = skip(1).take(1)
