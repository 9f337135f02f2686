package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.DI
import io.reactivex.Completable
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Number of days before currentTime that marks classes and personal training bookings as outdated;
 * push notifications use a separate value.
 */
private val threshold = 7L

/**
 * Wraps each Room DAO call in a Completable, so nothing touches the database until the result is
 * subscribed to.
 */
class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {

    override fun clearDbGoals(): Completable =
            db.goalDao().completable { clear() }

    override fun clearDbGoalsProgresses(): Completable =
            db.goalProgressDao().completable { clear() }

    override fun clearDbOpeningHours(): Completable =
            db.openingHoursDao().completable { clear() }

    override fun clearDbOpeningHoursExceptions(): Completable =
            db.openingHoursExceptionsDao().completable { clear() }

    override fun clearDbPaymentPlans(): Completable =
            db.paymentPlanDao().completable { clear() }

    override fun clearDbPendingOrders(): Completable =
        db.pendingOrderDao().completable { clear() }

    /**
     * Removes only the pending order with this payment id, while clearDbPendingOrders removes them
     * all.
     */
    override fun deletePendingOrder(paymentId: String): Completable =
        db.pendingOrderDao().completable { delete(paymentId) }

    override fun clearDbPerfectScores(): Completable =
            db.perfectScoreDao().completable { clear() }

    override fun clearDbPerfectScoreLevels(): Completable =
            db.perfectScoreLevelDao().completable { clear() }

    override fun clearDbPerfectScoreSettings(): Completable =
            db.perfectScoreSettingsDao().completable { clear() }

    override fun clearDbPersonalTrainingBookings(): Completable =
            db.personalTrainingBookingsDao().completable { clear() }

    override fun clearDbPersonalTrainingTypes(): Completable =
            db.personalTrainingTypesDao().completable { clear() }

    override fun clearDbProducts(): Completable =
            db.productDao().completable { clear() }

    override fun clearDbProductsCategories(): Completable =
            db.productCategoryDao().completable { clear() }

    override fun clearDbProductProductCategories(): Completable =
            db.productProductCategoryDao().completable { clear() }

    override fun clearDbProductsClubs(): Completable =
            db.productClubDao().completable { clear() }

    override fun clearDbProductPaymentPlans(): Completable =
            db.productPaymentPlanDao().completable { clear() }

    override fun clearDbPushNotifications(): Completable =
            db.pushNotificationDao().completable { clear() }

    override fun clearDbRateAppPromptSettings(): Completable =
        db.rateAppPromptSettingsDao().completable { clear() }

    override fun clearDbReferralsPrizes(): Completable =
            db.referralsPrizeDao().completable { clear() }

    override fun clearDbReferralsRules(): Completable =
            db.referralsRuleDao().completable { clear() }

    override fun clearDbRemoteAccounts(): Completable =
            db.remoteAccountDao().completable { clear() }

    override fun clearDbRemoteAccountContracts(): Completable =
            db.remoteAccountContractDao().completable { clear() }

    override fun clearDbTimelineActivities(): Completable =
            db.timelineActivitiesDao().completable { clear() }

    override fun clearDbTimelineActivitiesStats(): Completable =
            db.timelineActivitiesStatsDao().completable { clear() }

    override fun clearDbTrackingServices(): Completable =
        db.trackingServiceDao().completable { clear() }

    override fun clearDbTrackingServicesActivities(): Completable =
            db.trackingServiceActivityDao().completable { clear() }

    override fun clearDbTrackingServicesConnections(): Completable =
        db.trackingServiceConnectionDao().completable { clear() }

    override fun clearDbTrainers(): Completable =
            db.trainerDao().completable { clear() }

    override fun clearDbTrainersClubs(): Completable =
            db.trainerClubDao().completable { clear() }

    override fun clearDbUrls(): Completable =
            db.urlDao().completable { clear() }

    override fun clearDbTrainersSkills(): Completable =
            db.trainerSkillDao().completable { clear() }

    /**
     * Clears shared catalogue tables, then finishes with clearUserData, which in turn ends with
     * clearMembershipData, so one call empties everything those three lists cover. Some tables,
     * such as banners, appear in more than one list and are cleared more than once, which is
     * harmless for clear().
     */
    override fun clearAllData(): Completable = Completable.concatArray(
        clearDbBanners(),
        clearDbClasses(),
        clearDbClassesTags(),
        clearDbClassesTypes(),
        clearDbClassesTypeTags(),
        clearDbClubs(),
        clearDbClubsPhotos(),
        clearDbClubLimits(),
        clearDbContacts(),
        clearDbCompanies(),
        clearDbEquipment(),
        clearDbOpeningHours(),
        clearDbOpeningHoursExceptions(),
        clearDbTrackingServices(),
        clearDbTrackingServicesActivities(),
        clearDbTrainers(),
        clearDbUrls(),
        clearUserData()
    ).logDbCall("clearAllData")

    /**
     * Clears per-user tables and then the membership tables, while catalogue data such as clubs
     * and classes stays. concatArray runs each step only after the previous one completes, and the
     * first error stops the rest.
     */
    override fun clearUserData(): Completable = Completable.concatArray(
        clearDbAccounts(),
        clearDbAccountNotificationsSettings(),
        clearDbAccountPrivacySettings(),
        clearDbFamilyMembers(),
        clearDbActivitiesConfigurations(),
        clearDbClassReminders(),
        clearDbClassesReminderSettings(),
        clearDbContractCharges(),
        clearDbFavouritesSettings(),
        clearDbGoals(),
        clearDbGoalsProgresses(),
        clearDbPerfectScoreLevels(),
        clearDbPerfectScoreSettings(),
        clearDbPushNotifications(),
        clearDbRateAppPromptSettings(),
        clearDbRemoteAccounts(),
        clearDbTimelineActivities(),
        clearDbTimelineActivitiesStats(),
        clearDbTrackingServicesConnections(),
        clearMembershipData()
    ).logDbCall("clearUserData")

    /**
     * Clears tables tied to the current membership; this is the narrowest of the three clearing
     * levels and the last step of clearUserData.
     */
    override fun clearMembershipData(): Completable = Completable.concatArray(
        clearDbAccountProducts(),
        clearDbBanners(),
        clearDbClassBookings(),
        clearDbClassesParticipants(),
        clearDbClassesRatings(),
        clearDbClassesVisits(),
        clearDbContractCharges(),
        clearDbFavouriteClasses(),
        clearDbFavouriteClubs(),
        clearDbFavouriteTrainers(),
        clearDbFeatureSettings(),
        clearDbPaymentPlans(),
        clearDbPerfectScores(),
        clearDbPerfectScoreLevels(),
        clearDbPersonalTrainingBookings(),
        clearDbProducts(),
        clearDbProductsClubs(),
        clearDbProductsCategories(),
        clearDbProductProductCategories(),
        clearDbProductPaymentPlans(),
        clearDbPushNotifications(),
        clearDbReferralsPrizes(),
        clearDbReferralsRules(),
        clearDbRemoteAccountContracts()
    ).logDbCall("clearMembershipData")

    /**
     * Runs the three cleanups in order, one after another; if one fails, the later ones do not
     * run.
     */
    override fun clearOutdatedEntities(currentTime: Instant): Completable = Completable.concatArray(
        clearOutdatedClasses(currentTime),
        clearOutdatedPersonalTrainingBookings(currentTime),
        clearOutdatedPushNotifications(currentTime)
    )

    private fun clearOutdatedClasses(currentTime: Instant) = db.classesDao().completable {
        // Uses the shared threshold of 7 days, so classes ending before currentTime minus 7 days
        // are removed.
        clearOutdated(outdatedThreshold(currentTime, threshold))
    }

    private fun clearOutdatedPersonalTrainingBookings(currentTime: Instant) =
            db.personalTrainingBookingsDao().completable {
        // Bookings share the same 7-day window as classes through the file-level threshold, so
        // changing threshold moves both together.
        clearOutdated(outdatedThreshold(currentTime, threshold))
    }

    /** Removes notifications older than 183 days */
    private fun clearOutdatedPushNotifications(currentTime: Instant) =
            db.pushNotificationDao().completable {
        // Notifications keep their own longer window of 183 days and are not affected by the
        // shared threshold.
        clearOutdated(outdatedThreshold(currentTime, 183))
    }

    /**
     * Formats the cutoff as the zoned date-time string from ZonedDateTime.toString(), so the DAO
     * compares it as text against stored values; those values must use the same format and zone
     * for the comparison to hold. For example, a currentTime of 2020-01-10T12:00:00Z with 7 days
     * gives a cutoff at 2020-01-03T12:00:00Z, rendered in the zone from DI.provideTimeZoneId().
     */
    private fun outdatedThreshold(currentTime: Instant, days: Long): String {
        return currentTime
                .minus(days, ChronoUnit.DAYS)
                .atZone(DI.provideTimeZoneId())
                .toString()
    }

    /**
     * Purges rows flagged as deleted from every listed table one after another, while
     * clearOutdatedEntities handles age-based removal. A failure in one table skips all tables
     * after it in the list.
     */
    override fun clearAllDeletedData(): Completable = Completable.concatArray(
        clearDeletedDbAccounts(),
        clearDeletedDbAccountPrivacySettings(),
        clearDeletedAccountNotificationSettings(),
        clearDeletedDbAccountProducts(),
        clearDeletedDbActivitiesConfigurations(),
        clearDeletedDbBanners(),
        clearDeletedDbBookings(),
        clearDeletedDbCompanies(),
        clearDeletedDbContractCharges(),
        clearDeletedDbClasses(),
        clearDeletedDbClassesParticipants(),
        clearDeletedDbClassesTags(),
        clearDeletedDbClassesTypes(),
        clearDeletedDbClassesTypeTags(),
        clearDeletedDbClubs(),
        clearDeletedDbClubsLimits(),
        clearDeletedDbClubsPhotos(),
        clearDeletedDbContacts(),
        clearDeletedDbEquipment(),
        clearDeletedDbFamilyMembers(),
        clearDeletedDbFavouriteClasses(),
        clearDeletedDbFavouriteClubs(),
        clearDeletedDbFavouriteTrainers(),
        clearDeletedDbGoals(),
        clearDeletedDbGoalsProgresses(),
        clearDeletedDbOpeningHours(),
        clearDeletedDbOpeningHoursExceptions(),
        clearDeletedDbPerfectScoreLevels(),
        clearDeletedDbPersonalTrainingBookings(),
        clearDeletedDbPersonalTrainingTypes(),
        clearDeletedDbProducts(),
        clearDeletedDbProductsCategories(),
        clearDeletedDbProductProductCategories(),
        clearDeletedDbProductsClubs(),
        clearDeletedDbProductPaymentPlans(),
        clearDeletedDbPushNotifications(),
        clearDeletedDbRemoteAccounts(),
        clearDeletedDbReferralsPrizes(),
        clearDeletedDbReferralsRules(),
        clearDeletedDbRemoteAccountContracts(),
        clearDeletedDbTimelineActivities(),
        clearDeletedDbTimelineActivitiesStats(),
        clearDeletedDbTrackingServices(),
        clearDeletedDbTrackingServicesActivities(),
        clearDeletedDbTrackingServicesConnections(),
        clearDeletedDbTrainers(),
        clearDeletedDbTrainersClubs(),
        clearDeletedDbTrainersSkills(),
        clearDeletedDbUrls()
    ).logDbCall("clearAllDeletedData")

    private fun clearDeletedDbAccounts(): Completable =
            db.accountDao().completable { clearDeleted() }

    private fun clearDeletedAccountNotificationSettings(): Completable =
            db.accountNotificationsSettingsDao().completable { clearDeleted() }

    private fun clearDeletedDbAccountPrivacySettings(): Completable =
            db.accountPrivacySettingsDao().completable { clearDeleted() }

    private fun clearDeletedDbAccountProducts(): Completable =
            db.accountProductDao().completable { clearDeleted() }

    private fun clearDeletedDbActivitiesConfigurations(): Completable =
            db.activityConfigurationDao().completable { clearDeleted() }

    private fun clearDeletedDbBanners(): Completable =
            db.bannerDao().completable { clearDeleted() }

    private fun clearDeletedDbBookings(): Completable =
            db.classBookingDao().completable { clearDeleted() }

    private fun clearDeletedDbClasses(): Completable =
            db.classesDao().completable { clearDeleted() }

    private fun clearDeletedDbClassesParticipants(): Completable =
            db.classesParticipantsDao().completable { clearDeleted() }

    private fun clearDeletedDbClassesTypes(): Completable =
            db.classesTypeDao().completable { clearDeleted() }

    private fun clearDeletedDbClassesTypeTags(): Completable =
            db.classesTypeTagDao().completable { clearDeleted() }

    private fun clearDeletedDbClassesTags(): Completable =
            db.classesTagDao().completable { clearDeleted() }

    private fun clearDeletedDbClubs(): Completable =
            db.clubDao().completable { clearDeleted() }

    private fun clearDeletedDbClubsLimits(): Completable =
            db.clubLimitDao().completable { clearDeleted() }

    private fun clearDeletedDbClubsPhotos(): Completable =
            db.clubPhotoDao().completable { clearDeleted() }

}
