/*
 * Connects the app model to its local database, API and startup values, and exposes the model's
 * states, incoming events and output to the rest of the app. The constructor passes each database
 * stream accessor and each save, clear or mark operation to appModel, together with the API, token
 * providers and values kept from the previous session. The init block then starts three flows:
 * commands go to the caller's execute callback, unauthorized failures come back in as logout
 * events, and one system event is sent to load the online join URL. close releases only the
 * database.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.util.QrCodeUtils
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.time.Clock
import java.time.Instant

/**
 * Values named old* and facebookDisabledDialogShown are nullable, so a first launch can pass null
 * for each of them. The scheduler defaults to the computation pool and the clock defaults to the
 * system default zone, so tests can replace both with controlled versions.
 */
class PGAppModelImpl(
    private val db: PerfectGymDb,
    api: PerfectGymApi,
    dataRepo: DataRepo,
    qrCodeUtils: QrCodeUtils,
    execute: (AppCommand) -> Unit,
    getFBToken: () -> Maybe<String>,
    oldToken: String?,
    oldRegistrationId: String?,
    oldSelectedClubsFilter: ClubsFilterType?,
    oldSelectedClubsIds: List<Long>?,
    oldSelectedClubIdForProducts: Long?,
    oldSelectedActivityTypes: List<String>?,
    oldUnits: Units?,
    oldFirebaseToken: String?,
    facebookDisabledDialogShown: Boolean?,
    isUniversal: Boolean,
    appInstallTime: Instant,
    checkAlarmPermission: () -> Single<Boolean>,
    scheduler: Scheduler = Schedulers.computation(),
    delayAfter: Long = 100,
    clock: Clock = Clock.systemDefaultZone()
) : PGAppModel {

    /**
     * A BehaviorRelay keeps its latest value and replays it, so a subscriber that attaches late
     * still gets the current state at once.
     */
    override val states: Relay<Any> = BehaviorRelay.create()
    /**
     * A PublishRelay does not replay anything. Only subscribers that are already attached when an
     * event is put will receive it.
     */
    override val eventS: Relay<AppEvent> = PublishRelay.create()
    /**
     * This is assigned once in init, from the value that appModel returns.
     */
    override val output: AppModelOutput
    /**
     * Only the database is closed here. The subscriptions started in init are not disposed by this
     * method.
     */
    override fun close() {
        db.close()
    }

    init {
        // The arguments are positional and follow appModel's own parameter order, not the order of
        // this constructor. For example, oldFirebaseToken and facebookDisabledDialogShown come
        // before oldSelectedClubsFilter here. Reordering or inserting an argument must therefore
        // match appModel's signature.
        output = appModel(
            eventS,
            dataRepo,
            isUniversal,
            db::userAccountS,
            db::remoteAccountsDetailsS,
            db::remoteAccountContractsS,
            db::contractChargesS,
            db::companiesS,
            db::clubS,
            db::clubsS,
            db::visibleClubsS,
            db::clubDetailsS,
            db::favouriteClubsS,
            db::classesDetailsS,
            db::classDetailsS,
            db::upcomingClassesDetailsS,
            db::classParticipantsS,
            db::classBookingsS,
            db::daysWithClassesS,
            db::daysWithBookedClassesS,
            db::familyMembersS,
            db::featureSettingsS,
            db::unratedClassesVisitsS,
            db::favouriteClassesS,
            db::favouritesSettingsS,
            PGAppModelImplSaveDbFavouritesSettings(db),
            db::accountNotificationSettingsS,
            db::classReminderSettingsS,
            PGAppModelImplSaveDbClassReminderSettings(db),
            db::trainerS,
            db::favouriteTrainersS,
            db::trainersInClubS,
            db::trainersInCompanyS,
            db::loadDbTrainersSkillsInCompany,
            db::personalTrainingBookingsS,
            db::personalTrainingTypesS,
            db::boughtProductsS,
            db::availableProductsInClubS,
            db::productCategoriesForCompanyS,
            db::productPaymentPlansS,
            db::paymentPlanIdsS,
            db::pendingOrdersS,
            db::dbPendingOrdersS,
            PGAppModelImplSaveDbPendingOrders(db),
            PGAppModelImplClearDbPendingOrders(db),
            PGAppModelImplDeletePendingOrder(db),
            db::perfectScoreS,
            db::perfectScoreLevelsS,
            db::perfectScoreSettingsS,
            PGAppModelImplSaveDbPerfectScoreSettings(db),
            db::timelineActivitiesWithStatsS,
            db::timelineActivityWithStatsS,
            db::goalWithProgressesS,
            db::trackingServicesS,
            db::trackingServicesWithConfigurationsS,
            db::trackingServiceWithConfigurationsS,
            db::referralsDetailsS,
            db::pushNotificationsS,
            db::pushNotificationS,
            PGAppModelImplMarkNotificationAsRead(db),
            PGAppModelImplMarkAllNotificationsAsRead(db),
            db::bannersS,
            db::rateAppPromptSettingsS,
            db::saveRateAppPromptSettings,
            PGAppModelImplClearUserData(db),
            PGAppModelImplClearMembershipData(db),
            PGAppModelImplClearAllDeletedData(db),
            db::clearOutdatedEntities,
            api,
            getFBToken,
            PGAppModelImplGenerateEmergencyQrCode(qrCodeUtils),
            checkAlarmPermission,
            appInstallTime,
            clock,
            oldToken,
            oldRegistrationId,
            oldFirebaseToken,
            facebookDisabledDialogShown,
            oldSelectedClubsFilter,
            oldSelectedClubsIds,
            oldSelectedClubIdForProducts,
            oldSelectedActivityTypes,
            oldUnits,
            scheduler,
            delayAfter
        ).apply {
            // The model only emits commands. Running them is left to the execute callback that the
            // caller supplied.
            commandS.subscribeForever(execute)
            // An unauthorized failure is turned into a logout event and fed back into the same
            // events relay, so the logout it triggers runs through the normal event handling.
            // Other failures are left to the notifications.
            failureS.filter(PGAppModelImplIsUserUnauthorized).map(PGAppModelImplLogoutEvent).subscribeForever(eventS)
            // This is put last, after the command and failure subscriptions exist, so whatever
            // this event leads to can reach execute and the logout path. Because eventS does not
            // replay, any subscriber attached after this line never sees this event.
            eventS.put(AppEvent.System.LoadOnlineJoinUrl)
        }
    }
}
