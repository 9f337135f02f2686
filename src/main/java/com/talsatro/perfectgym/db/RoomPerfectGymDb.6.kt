package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassReminder
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implements PerfectGymDb by wrapping each call to a Room DAO from db in an Rx type. Max-timestamp
 * loads return a Single<Long>, and clear or delete calls return a Completable.
 */
class RoomPerfectGymDb : PerfectGymDb {

    private val db: DB

    /**
     * Every max-timestamp load passes the same 0L to single, so all tables share one starting
     * value. Changing it for one table would make that table differ from the rest.
     */
    override fun loadDbClassesTypeTagMaxTimestamp(): Single<Long> =
        db.classesTypeTagDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClassesRatingMaxTimestamp(): Single<Long> =
        db.classesRatingDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClassesVisitsMaxTimestamp(): Single<Long> =
        db.classesVisitsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClubsMaxTimestamp(): Single<Long> =
        db.clubDao().single(0L) { loadMaxTimestamp() }

    /**
     * This load takes a companyId and passes it to the DAO, so the result is per company. The
     * matching clearDbClubLimits takes no companyId.
     */
    override fun loadDbClubLimitsMaxTimestamp(companyId: Long): Single<Long> =
        db.clubLimitDao().single(0L) { loadMaxTimestamp(companyId) }

    /**
     * Scoped by companyId like club limits. clearDbClubsPhotos has no companyId parameter.
     */
    override fun loadDbClubsPhotosMaxTimestamp(companyId: Long): Single<Long> =
        db.clubPhotoDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbCompaniesMaxTimestamp(): Single<Long> =
        db.companyDao().single(0L) { loadMaxTimestamp() }

    /**
     * Scoped by companyId, while clearDbContacts takes none. A per-company timestamp can therefore
     * sit beside a clear that is not scoped by company.
     */
    override fun loadDbContactsMaxTimestamp(companyId: Long): Single<Long> =
        db.contactDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbContractChargesMaxTimestamp(): Single<Long> =
        db.contractChargeDao().single(0L) { loadMaxTimestamp() }

    /**
     * Scoped by companyId. clearDbEquipment has no companyId parameter.
     */
    override fun loadDbEquipmentMaxTimestamp(companyId: Long): Single<Long> =
        db.equipmentDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbFavouriteClassesMaxTimestamp(): Single<Long> =
        db.favouriteClassesDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbFavouriteClubsMaxTimestamp(): Single<Long> =
        db.favouriteClubDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbFavouriteTrainersMaxTimestamp(): Single<Long> =
        db.favouriteTrainerDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbFeatureSettingsMaxTimestamp(): Single<Long> =
        db.featureSettingsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbGoalsMaxTimestamp(): Single<Long> =
        db.goalDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbGoalsProgressesMaxTimestamp(): Single<Long> =
        db.goalProgressDao().single(0L) { loadMaxTimestamp() }

    /**
     * Opening hours and their exceptions below use separate DAOs, so each keeps its own max
     * timestamp.
     */
    override fun loadDbOpeningHoursMaxTimestamp(companyId: Long): Single<Long> =
        db.openingHoursDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbOpeningHoursExceptionsMaxTimestamp(companyId: Long): Single<Long> =
        db.openingHoursExceptionsDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbPaymentPlansMaxTimestamp(): Single<Long> =
        db.paymentPlanDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbPerfectScoreLevelsMaxTimestamp(): Single<Long> =
        db.perfectScoreLevelDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbPersonalTrainingBookingsMaxTimestamp(): Single<Long> =
        db.personalTrainingBookingsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbPersonalTrainingTypesMaxTimestamp(companyId: Long): Single<Long> =
        db.personalTrainingTypesDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbProductsMaxTimestamp(): Single<Long> =
        db.productDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbProductsCategoriesMaxTimestamp(): Single<Long> =
        db.productCategoryDao().single(0L) { loadMaxTimestamp() }

    /**
     * This reads the product to product-category link DAO. It is separate from productCategoryDao
     * above, so each has its own timestamp.
     */
    override fun loadDbProductProductCategoriesMaxTimestamp(): Single<Long> =
        db.productProductCategoryDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbProductsClubsMaxTimestamp(): Single<Long> =
        db.productClubDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbProductPaymentPlansMaxTimestamp(): Single<Long> =
        db.productPaymentPlanDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbPushNotificationsMaxTimestamp(): Single<Long> =
        db.pushNotificationDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbReferralsPrizesMaxTimestamp(): Single<Long> =
        db.referralsPrizeDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbReferralsRulesMaxTimestamp(): Single<Long> =
        db.referralsRuleDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbRemoteAccountsMaxTimestamp(): Single<Long> =
        db.remoteAccountDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbRemoteAccountContractsMaxTimestamp(): Single<Long> =
        db.remoteAccountContractDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbTimelineActivitiesMaxTimestamp(): Single<Long> =
        db.timelineActivitiesDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbTimelineActivitiesStatsMaxTimestamp(): Single<Long> =
        db.timelineActivitiesStatsDao().single(0L) { loadMaxTimestamp() }

    /**
     * Trainers, trainer clubs and trainer skills are each scoped by companyId and each use their
     * own DAO.
     */
    override fun loadDbTrainersMaxTimestamp(companyId: Long): Single<Long> =
        db.trainerDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbTrainersClubsMaxTimestamp(companyId: Long): Single<Long> =
        db.trainerClubDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbTrackingServicesMaxTimestamp(): Single<Long> =
        db.trackingServiceDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbTrackingServicesActivitiesMaxTimestamp(): Single<Long> =
        db.trackingServiceActivityDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbTrackingServicesConnectionsMaxTimestamp(): Single<Long> =
        db.trackingServiceConnectionDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbUrlsMaxTimestamp(companyId: Long): Single<Long> =
        db.urlDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbTrainersSkillsMaxTimestamp(companyId: Long): Single<Long> =
        db.trainerSkillDao().single(0L) { loadMaxTimestamp(companyId) }

    /**
     * Each clear method hands clear() to the DAO inside completable. Nothing runs until the
     * returned Completable is subscribed to.
     */
    override fun clearDbAccounts(): Completable =
        db.accountDao().completable { clear() }

    override fun clearDbAccountNotificationsSettings(): Completable =
        db.accountNotificationsSettingsDao().completable { clear() }

    override fun clearDbAccountPrivacySettings(): Completable =
        db.accountPrivacySettingsDao().completable { clear() }

    override fun clearDbAccountProducts(): Completable =
        db.accountProductDao().completable { clear() }

    override fun clearDbFamilyMembers(): Completable =
        db.familyMemberDao().completable { clear() }

    override fun clearDbActivitiesConfigurations(): Completable =
        db.activityConfigurationDao().completable { clear() }

    override fun clearDbBanners(): Completable =
        db.bannerDao().completable { clear() }

    override fun clearDbClassBookings(): Completable =
        db.classBookingDao().completable { clear() }

    /**
     * Companies have both a timestamp load and a clear here. Callers that keep the two in step
     * depend on both going through the same companyDao.
     */
    override fun clearDbCompanies(): Completable =
        db.companyDao().completable { clear() }

    override fun clearDbContacts(): Completable =
        db.contactDao().completable { clear() }

    override fun clearDbContractCharges(): Completable =
        db.contractChargeDao().completable { clear() }

    override fun clearDbClasses(): Completable =
        db.classesDao().completable { clear() }

    override fun clearDbClassesParticipants(): Completable =
        db.classesParticipantsDao().completable { clear() }

    override fun clearDbClassesRatings(): Completable =
        db.classesRatingDao().completable { clear() }

    override fun clearDbClassReminders(): Completable =
        db.classReminderDao().completable { clear() }

    /**
     * This is the only method here that removes one given row instead of calling clear(). The
     * reminder is passed straight to deleteReminder on classReminderDao.
     */
    override fun deleteDbClassReminder(reminder: DbClassReminder): Completable =
        db.classReminderDao().completable { deleteReminder(reminder) }

    /**
     * The reminder settings DAO is separate from classReminderDao, so clearing reminders leaves
     * these settings in place, and clearing these settings leaves the reminders.
     */
    override fun clearDbClassesReminderSettings(): Completable =
        db.classReminderSettingsDao().completable { clear() }

    override fun clearDbClassesTags(): Completable =
        db.classesTagDao().completable { clear() }

    override fun clearDbClassesTypes(): Completable =
        db.classesTypeDao().completable { clear() }

    /**
     * Type tags have both a timestamp load and a clear here, while classesTagDao and
     * classesTypeDao only have clear methods.
     */
    override fun clearDbClassesTypeTags(): Completable =
        db.classesTypeTagDao().completable { clear() }

    override fun clearDbClassesVisits(): Completable =
        db.classesVisitsDao().completable { clear() }

    override fun clearDbClubs(): Completable =
        db.clubDao().completable { clear() }

    override fun clearDbClubsPhotos(): Completable =
        db.clubPhotoDao().completable { clear() }

    override fun clearDbClubLimits(): Completable =
        db.clubLimitDao().completable { clear() }

    override fun clearDbEquipment(): Completable =
        db.equipmentDao().completable { clear() }

    override fun clearDbFavouriteClasses(): Completable =
        db.favouriteClassesDao().completable { clear() }

    override fun clearDbFavouriteClubs(): Completable =
        db.favouriteClubDao().completable { clear() }

    override fun clearDbFavouriteTrainers(): Completable =
        db.favouriteTrainerDao().completable { clear() }

    override fun clearDbFavouritesSettings(): Completable =
        db.favouritesSettingsDao().completable { clear() }

    override fun clearDbFeatureSettings(): Completable =
        db.featureSettingsDao().completable { clear() }
}
