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
import java.time.Clock

/**
 * This class wires the pure appModel to the real database, API and QR code generator. The old*
 * values carry earlier persisted settings and may each be null. The scheduler and delayAfter are
 * passed to appModel; tests can override their defaults, which are the computation scheduler and
 * 100.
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
    scheduler: Scheduler = Schedulers.computation(),
    delayAfter: Long = 100,
    clock: Clock = Clock.systemDefaultZone()
) : PGAppModel {

    /**
     * BehaviorRelay replays the latest value, so a late subscriber, such as a recreated view, gets
     * the current state at once.
     */
    override val states: Relay<Any> = BehaviorRelay.create()
    /**
     * PublishRelay keeps nothing, so events posted before anyone subscribes are dropped.
     */
    override val eventS: Relay<AppEvent> = PublishRelay.create()
    override val output: AppModelOutput
    /**
     * This closes the database the model reads from and writes to. Any stream still using the db
     * functions after this point will be working against a closed database.
     */
    override fun close() {
        db.close()
    }

    init {
        // The arguments are positional and many share a function type, so reordering them can
        // still compile but wire the wrong query or endpoint. Each one must stay in step with the
        // appModel parameter list.
        output = appModel(
            eventS,
            dataRepo,
            db::selectToken,
            db::selectRegistrationId,
            db::selectClubsFilter,
            db::insertOrReplaceToken,
            db::selectSelectedClubIds,
            db::insertOrReplaceRegistrationId,
            db::selectSelectedClubIdForProducts,
            db::selectActivityTypes,
            db::selectClasses,
            db::insertOrReplaceClubsFilter,
            db::insertOrReplaceSelectedClubIds,
            db::insertOrReplaceSelectedClubIdForProducts,
            db::insertOrReplaceActivityTypes,
            db::insertOrReplaceUnits,
            db::insertOrReplaceUser,
            db::insertOrReplaceClubSchedule,
            db::insertOrReplaceClubs,
            db::insertOrReplaceTrainers,
            db::selectUnits,
            db::insertOrReplaceClassesTypes,
            db::insertOrReplaceBookings,
            db::insertOrReplaceTrainerSchedule,
            db::insertOrReplaceContracts,
            db::selectUser,
            db::selectClubs,
            db::insertOrReplaceTransactions,
            db::insertOrReplaceVisits,
            db::selectTrainers,
            db::selectClassesTypes,
            db::selectBookings,
            db::selectContracts,
            db::selectTransactions,
            db::selectVisits,
            db::selectNotifications,
            db::selectProducts,
            db::selectPaymentPlans,
            db::insertOrReplaceNotifications,
            db::selectMembershipCards,
            db::selectFamilyMembers,
            db::selectBenefits,
            db::selectCorporateProviders,
            db::selectRegulations,
            db::selectFacilities,
            db::insertOrReplaceProducts,
            db::selectSelfPayInvoices,
            db::selectFavouriteClubs,
            db::insertOrReplacePaymentPlans,
            db::selectFavouriteTrainers,
            db::selectFavouriteClassesTypes,
            db::selectOnlineJoinUrl,
            db::insertOrReplaceMembershipCards,
            db::selectAgreements,
            db::insertOrReplaceFamilyMembers,
            db::insertOrReplaceBenefits,
            db::insertOrReplaceCorporateProviders,
            db::insertOrReplaceRegulations,
            db::insertOrReplaceFacilities,
            db::insertOrReplaceSelfPayInvoices,
            db::insertOrReplaceOnlineJoinUrl,
            db::deleteAll,
            api::getActiveCorporateLogin,
            api::getCorporateLoginRequests,
            api::confirmPayment,
            api::getNoteRows,
            api::generateFacilityBooking,
            api::connectAuth,
            api::connectEmail,
            api::canBePassivated,
            api::loadProductsForPassivation,
            api::generatePayByChargeCommerceLink,
            api::getBookingDetailsForCancel,
            api::getClubSchedules,
            api::getGdprInfo,
            api::generatePayByChargeCommerceLink,
            api::acceptRegulationIds,
            api::setGdprConsents,
            api::getCorporateProviders,
            api::getUser,
            api::getClubSchedule,
            api::getSelfPayInvoices,
            api::setFreezePeriod,
            api::loadSelfPayInvoice,
            api::canBeFrozen,
            api::loadFreezeDetails,
            api::generateSingleEntrancePdfLink,
            api::generateContractPdfLink,
            api::confirmPayByChargeCommerce,
            api::generateBookingPdfLink,
            api::getMerchantInfo,
            api::confirmHppOneClickPayment,
            api::getSelfPayCard,
            api::logout,
            api::getProductsAvailableForMultiSelection,
            api::generateMultipleProductsSelectionLink,
            getFBToken,
            api::payByTerminal,
            api::revokeConsent,
            api::getTrainerRegularSchedule,
            api::getTrainerBenefits,
            api::getFamilyMembers,
            api::generateFacilityBookingLink,
            api::generateContractFreezeLink,
            api::addClubToFavourites,
            api::removeClubFromFavourites,
            api::addTrainerToFavourites,
            api::removeTrainerFromFavourites,
            api::addClassesTypeToFavourites,
            api::removeClassesTypeFromFavourites,
            api::generateFamilyBookingLink,
            api::getFamilyBookings,
            api::getAgreements,
            qrCodeUtils::generateQrCode,
            clock,
            oldToken,
            oldRegistrationId,
            oldSelectedClubsFilter,
            oldSelectedClubsIds,
            oldSelectedClubIdForProducts,
            oldSelectedActivityTypes,
            oldUnits,
            scheduler,
            delayAfter
        ).apply {
            // Commands are passed to the caller's execute function, so side effects stay outside
            // the model. The subscription is never disposed and lives as long as the relays do.
            commandS.subscribeForever(execute)
            // An unauthorized failure is turned into a logout event and fed back into the same
            // events relay, so the logout it triggers runs through the normal event handling.
            // Other failures are left to the notifications.
            failureS.filter(PGAppModelImplIsUserUnauthorized).map(PGAppModelImplLogoutEvent).subscribeForever(eventS)
            // This is posted only after the command and failure subscriptions are in place. Any
            // command produced by loading the online join URL reaches execute instead of being
            // lost. The events relay does not replay, so posting it earlier would also lose it.
            eventS.put(AppEvent.System.LoadOnlineJoinUrl)
        }
    }
}
