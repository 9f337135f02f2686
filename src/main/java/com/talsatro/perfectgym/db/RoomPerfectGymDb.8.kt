package com.talsatro.perfectgym.db

import androidx.room.RoomDatabase
import com.talsatro.perfectgym.db.dao.DbAccountDao
import com.talsatro.perfectgym.db.dao.DbAccountNotificationsSettingsDao
import com.talsatro.perfectgym.db.dao.DbAccountPrivacySettingsDao
import com.talsatro.perfectgym.db.dao.DbAccountProductDao
import com.talsatro.perfectgym.db.dao.DbActivityConfigurationDao
import com.talsatro.perfectgym.db.dao.DbBannerDao
import com.talsatro.perfectgym.db.dao.DbClassBookingDao
import com.talsatro.perfectgym.db.dao.DbClassReminderDao
import com.talsatro.perfectgym.db.dao.DbClassReminderSettingsDao
import com.talsatro.perfectgym.db.dao.DbClassesDao
import com.talsatro.perfectgym.db.dao.DbClassesParticipantsDao
import com.talsatro.perfectgym.db.dao.DbClassesRatingDao
import com.talsatro.perfectgym.db.dao.DbClassesTagDao
import com.talsatro.perfectgym.db.dao.DbClassesTypeDao
import com.talsatro.perfectgym.db.dao.DbClassesTypeTagDao
import com.talsatro.perfectgym.db.dao.DbClassesTypesRatingSummaryDao
import com.talsatro.perfectgym.db.dao.DbClassesVisitDao
import com.talsatro.perfectgym.db.dao.DbClubDao
import com.talsatro.perfectgym.db.dao.DbClubLimitDao
import com.talsatro.perfectgym.db.dao.DbClubPhotoDao
import com.talsatro.perfectgym.db.dao.DbCompanyDao
import com.talsatro.perfectgym.db.dao.DbContactDao
import com.talsatro.perfectgym.db.dao.DbContractChargeDao
import com.talsatro.perfectgym.db.dao.DbEquipmentDao
import com.talsatro.perfectgym.db.dao.DbFamilyMemberDao
import com.talsatro.perfectgym.db.dao.DbFavouriteClassesDao
import com.talsatro.perfectgym.db.dao.DbFavouriteClubDao
import com.talsatro.perfectgym.db.dao.DbFavouriteTrainerDao
import com.talsatro.perfectgym.db.dao.DbFavouritesSettingsDao
import com.talsatro.perfectgym.db.dao.DbFeatureSettingsDao
import com.talsatro.perfectgym.db.dao.DbGoalDao
import com.talsatro.perfectgym.db.dao.DbGoalProgressDao
import com.talsatro.perfectgym.db.dao.DbOpeningHoursDao
import com.talsatro.perfectgym.db.dao.DbOpeningHoursExceptionsDao
import com.talsatro.perfectgym.db.dao.DbPaymentPlanDao
import com.talsatro.perfectgym.db.dao.DbPendingOrderDao
import com.talsatro.perfectgym.db.dao.DbPerfectScoreDao
import com.talsatro.perfectgym.db.dao.DbPerfectScoreLevelDao
import com.talsatro.perfectgym.db.dao.DbPerfectScoreSettingsDao
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingBookingDao
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingTypeDao
import com.talsatro.perfectgym.db.dao.DbProductCategoryDao
import com.talsatro.perfectgym.db.dao.DbProductClubDao
import com.talsatro.perfectgym.db.dao.DbProductDao
import com.talsatro.perfectgym.db.dao.DbProductPaymentPlanDao
import com.talsatro.perfectgym.db.dao.DbProductProductCategoryDao
import com.talsatro.perfectgym.db.dao.DbPushNotificationDao
import com.talsatro.perfectgym.db.dao.DbRateAppPromptSettingsDao
import com.talsatro.perfectgym.db.dao.DbReferralsPrizeDao
import com.talsatro.perfectgym.db.dao.DbReferralsRuleDao
import com.talsatro.perfectgym.db.dao.DbRemoteAccountContractDao
import com.talsatro.perfectgym.db.dao.DbRemoteAccountDao
import com.talsatro.perfectgym.db.dao.DbTimelineActivityDao
import com.talsatro.perfectgym.db.dao.DbTimelineActivityStatDao
import com.talsatro.perfectgym.db.dao.DbTrackingServiceActivityDao
import com.talsatro.perfectgym.db.dao.DbTrackingServiceConnectionDao
import com.talsatro.perfectgym.db.dao.DbTrackingServiceDao
import com.talsatro.perfectgym.db.dao.DbTrainerClubDao
import com.talsatro.perfectgym.db.dao.DbTrainerDao
import com.talsatro.perfectgym.db.dao.DbTrainerSkillDao
import com.talsatro.perfectgym.db.dao.DbUrlDao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * Implements PerfectGymDb by delegating each operation to the matching DAO of the wrapped Room
 * database. This class owns db, and close() shuts it down.
 */
class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {

  /**
   * This is an empty companion object, so extension members can be declared on
   * RoomPerfectGymDb.Companion from other files.
   */
  companion object

  /**
   * Room generates the concrete subclass and a DAO implementation for each abstract accessor.
   * Adding or removing an accessor here therefore changes what the generated database exposes, and
   * every DAO listed must belong to it.
   */
  abstract class DB : RoomDatabase() {
    abstract fun activityConfigurationDao(): DbActivityConfigurationDao
    abstract fun accountDao(): DbAccountDao
    abstract fun accountNotificationsSettingsDao(): DbAccountNotificationsSettingsDao
    abstract fun accountPrivacySettingsDao(): DbAccountPrivacySettingsDao
    abstract fun accountProductDao(): DbAccountProductDao
    abstract fun bannerDao(): DbBannerDao
    abstract fun classesDao(): DbClassesDao
    abstract fun classBookingDao(): DbClassBookingDao
    abstract fun classReminderDao(): DbClassReminderDao
    abstract fun classReminderSettingsDao(): DbClassReminderSettingsDao
    abstract fun classesParticipantsDao(): DbClassesParticipantsDao
    abstract fun classesRatingDao(): DbClassesRatingDao
    abstract fun classesTagDao(): DbClassesTagDao
    abstract fun classesTypeDao(): DbClassesTypeDao
    abstract fun classesTypeTagDao(): DbClassesTypeTagDao
    abstract fun classesTypesRatingSummariesDao(): DbClassesTypesRatingSummaryDao
    abstract fun classesVisitsDao(): DbClassesVisitDao
    abstract fun clubDao(): DbClubDao
    abstract fun clubLimitDao(): DbClubLimitDao
    abstract fun clubPhotoDao(): DbClubPhotoDao
    abstract fun companyDao(): DbCompanyDao
    abstract fun contactDao(): DbContactDao
    abstract fun equipmentDao(): DbEquipmentDao
    abstract fun familyMemberDao(): DbFamilyMemberDao
    abstract fun favouriteClassesDao(): DbFavouriteClassesDao
    abstract fun favouriteClubDao(): DbFavouriteClubDao
    abstract fun favouriteTrainerDao(): DbFavouriteTrainerDao
    abstract fun favouritesSettingsDao(): DbFavouritesSettingsDao
    abstract fun featureSettingsDao(): DbFeatureSettingsDao
    abstract fun goalDao(): DbGoalDao
    abstract fun goalProgressDao(): DbGoalProgressDao
    abstract fun openingHoursDao(): DbOpeningHoursDao
    abstract fun openingHoursExceptionsDao(): DbOpeningHoursExceptionsDao
    abstract fun paymentPlanDao(): DbPaymentPlanDao
    abstract fun pendingOrderDao(): DbPendingOrderDao
    abstract fun perfectScoreDao(): DbPerfectScoreDao
    abstract fun perfectScoreLevelDao(): DbPerfectScoreLevelDao
    abstract fun perfectScoreSettingsDao(): DbPerfectScoreSettingsDao
    abstract fun personalTrainingTypesDao(): DbPersonalTrainingTypeDao
    abstract fun personalTrainingBookingsDao(): DbPersonalTrainingBookingDao
    abstract fun productCategoryDao(): DbProductCategoryDao
    abstract fun productClubDao(): DbProductClubDao
    abstract fun productDao(): DbProductDao
    abstract fun productPaymentPlanDao(): DbProductPaymentPlanDao
    abstract fun productProductCategoryDao(): DbProductProductCategoryDao
    abstract fun pushNotificationDao(): DbPushNotificationDao
    abstract fun rateAppPromptSettingsDao(): DbRateAppPromptSettingsDao
    abstract fun remoteAccountDao(): DbRemoteAccountDao
    abstract fun remoteAccountContractDao(): DbRemoteAccountContractDao
    abstract fun referralsRuleDao(): DbReferralsRuleDao
    abstract fun referralsPrizeDao(): DbReferralsPrizeDao
    abstract fun timelineActivitiesDao(): DbTimelineActivityDao
    abstract fun timelineActivitiesStatsDao(): DbTimelineActivityStatDao
    abstract fun trackingServiceDao(): DbTrackingServiceDao
    abstract fun trackingServiceActivityDao(): DbTrackingServiceActivityDao
    abstract fun trackingServiceConnectionDao(): DbTrackingServiceConnectionDao
    abstract fun trainerDao(): DbTrainerDao
    abstract fun trainerClubDao(): DbTrainerClubDao
    abstract fun trainerSkillDao(): DbTrainerSkillDao
    abstract fun contractChargeDao(): DbContractChargeDao
    abstract fun urlDao(): DbUrlDao
  }

  /**
   * These overrides hand back the Completable built by the DAO as it is, with no transaction
   * wrapper and no scheduler change here. The thread they run on and any transaction they use are
   * decided by the DAO's own implementation.
   */
  override fun clearDeletedActivityConfiguration(): Completable = db.activityConfigurationDao().clearDeleted()
  override fun clearDeletedAccounts(): Completable = db.accountDao().clearDeleted()
  override fun clearDeletedAccountNotificationsSettings(): Completable = db.accountNotificationsSettingsDao().clearDeleted()
  override fun clearDeletedAccountPrivacySettings(): Completable = db.accountPrivacySettingsDao().clearDeleted()
  override fun clearDeletedAccountsProducts(): Completable = db.accountProductDao().clearDeleted()
  override fun clearDeletedBanners(): Completable = db.bannerDao().clearDeleted()
  override fun clearDeletedClasses(): Completable = db.classesDao().clearDeleted()
  override fun clearDeletedClassesBookings(): Completable = db.classBookingDao().clearDeleted()
  override fun clearDeletedClassesParticipants(): Completable = db.classesParticipantsDao().clearDeleted()
  override fun clearDeletedClassesRatings(): Completable = db.classesRatingDao().clearDeleted()
  override fun clearDeletedClassesTags(): Completable = db.classesTagDao().clearDeleted()
  override fun clearDeletedClassesTypes(): Completable = db.classesTypeDao().clearDeleted()
  override fun clearDeletedClassesTypesRatingSummaries(): Completable = db.classesTypesRatingSummariesDao().clearDeleted()
  override fun clearDeletedClassesVisits(): Completable = db.classesVisitsDao().clearDeleted()
  override fun clearDeletedClubs(): Completable = db.clubDao().clearDeleted()
  override fun clearDeletedClubLimits(): Completable = db.clubLimitDao().clearDeleted()
  override fun clearDeletedClubsPhotos(): Completable = db.clubPhotoDao().clearDeleted()
  /**
   * Unlike the overrides above, which return the DAO's own Completable unchanged, these private
   * variants call a plain DAO method through completable(). The call therefore runs inside a
   * transaction on the io scheduler, and nothing runs until subscription.
   */
  private fun clearDeletedDbCompanies(): Completable = completable(db.companyDao()) { it.clearDeleted() }
  private fun clearDeletedDbContacts(): Completable = completable(db.contactDao()) { it.clearDeleted() }
  private fun clearDeletedDbContractCharges(): Completable = completable(db.contractChargeDao()) { it.clearDeleted() }
  private fun clearDeletedDbEquipment(): Completable = completable(db.equipmentDao()) { it.clearDeleted() }
  private fun clearDeletedDbFamilyMembers(): Completable = completable(db.familyMemberDao()) { it.clearDeleted() }
  private fun clearDeletedDbFavouriteClasses(): Completable = completable(db.favouriteClassesDao()) { it.clearDeleted() }
  private fun clearDeletedDbFavouriteClubs(): Completable = completable(db.favouriteClubDao()) { it.clearDeleted() }
  private fun clearDeletedDbFavouriteTrainers(): Completable = completable(db.favouriteTrainerDao()) { it.clearDeleted() }
  override fun clearDeletedFavouriteSettings(): Completable = db.favouritesSettingsDao().clearDeleted()
  override fun clearDeletedFeatureSettings(): Completable = db.featureSettingsDao().clearDeleted()
  private fun clearDeletedDbGoals(): Completable = completable(db.goalDao()) { it.clearDeleted() }
  private fun clearDeletedDbGoalsProgresses(): Completable = completable(db.goalProgressDao()) { it.clearDeleted() }
  private fun clearDeletedDbOpeningHours(): Completable = completable(db.openingHoursDao()) { it.clearDeleted() }
  private fun clearDeletedDbOpeningHoursExceptions(): Completable = completable(db.openingHoursExceptionsDao()) { it.clearDeleted() }
  override fun clearDeletedPaymentPlans(): Completable = db.paymentPlanDao().clearDeleted()
  override fun clearDeleteddPendingOrders(): Completable = db.pendingOrderDao().clearDeleted()
  override fun clearDeletedPerfectScores(): Completable = db.perfectScoreDao().clearDeleted()
  private fun clearDeletedDbPerfectScoreLevels(): Completable = completable(db.perfectScoreLevelDao()) { it.clearDeleted() }
  override fun clearDeletedPerfectScoresSettings(): Completable = db.perfectScoreSettingsDao().clearDeleted()
  private fun clearDeletedDbPersonalTrainingBookings(): Completable = completable(db.personalTrainingBookingsDao()) { it.clearDeleted() }
  private fun clearDeletedDbPersonalTrainingTypes(): Completable = completable(db.personalTrainingTypesDao()) { it.clearDeleted() }
  private fun clearDeletedDbProducts(): Completable = completable(db.productDao()) { it.clearDeleted() }
  private fun clearDeletedDbProductsCategories(): Completable = completable(db.productCategoryDao()) { it.clearDeleted() }
  private fun clearDeletedDbProductsClubs(): Completable = completable(db.productClubDao()) { it.clearDeleted() }
  private fun clearDeletedDbProductProductCategories(): Completable = completable(db.productProductCategoryDao()) { it.clearDeleted() }
  private fun clearDeletedDbProductPaymentPlans(): Completable = completable(db.productPaymentPlanDao()) { it.clearDeleted() }
  private fun clearDeletedDbPushNotifications(): Completable = completable(db.pushNotificationDao()) { it.clearDeleted() }
  override fun clearDeletedRateAppPromptSettings(): Completable = db.rateAppPromptSettingsDao().clearDeleted()
  private fun clearDeletedDbReferralsPrizes(): Completable = completable(db.referralsPrizeDao()) { it.clearDeleted() }
  private fun clearDeletedDbReferralsRules(): Completable = completable(db.referralsRuleDao()) { it.clearDeleted() }
  private fun clearDeletedDbRemoteAccounts(): Completable = completable(db.remoteAccountDao()) { it.clearDeleted() }
  private fun clearDeletedDbRemoteAccountContracts(): Completable = completable(db.remoteAccountContractDao()) { it.clearDeleted() }
  private fun clearDeletedDbTimelineActivities(): Completable = completable(db.timelineActivitiesDao()) { it.clearDeleted() }
  private fun clearDeletedDbTimelineActivitiesStats(): Completable = completable(db.timelineActivitiesStatsDao()) { it.clearDeleted() }
  private fun clearDeletedDbTrackingServices(): Completable = completable(db.trackingServiceDao()) { it.clearDeleted() }
  private fun clearDeletedDbTrackingServicesActivities(): Completable = completable(db.trackingServiceActivityDao()) { it.clearDeleted() }
  private fun clearDeletedDbTrackingServicesConnections(): Completable = completable(db.trackingServiceConnectionDao()) { it.clearDeleted() }
  private fun clearDeletedDbTrainers(): Completable = completable(db.trainerDao()) { it.clearDeleted() }
  private fun clearDeletedDbTrainersClubs(): Completable = completable(db.trainerClubDao()) { it.clearDeleted() }
  private fun clearDeletedDbTrainersSkills(): Completable = completable(db.trainerSkillDao()) { it.clearDeleted() }
  private fun clearDeletedDbUrls(): Completable = completable(db.urlDao()) { it.clearDeleted() }

  /**
   * The update runs in its own transaction on the io scheduler. It does nothing until the returned
   * Completable is subscribed.
   */
  override fun markNotificationAsRead(id: Long): Completable =
      completable(db.pushNotificationDao()) { it.markAsRead(id) }

  /**
   * This is a single transaction, so a failure part way leaves every notification in its earlier
   * read state. It takes effect only on subscription.
   */
  override fun markAllNotificationsAsRead(): Completable =
      completable(db.pushNotificationDao()) { it.markAllAsRead() }

  /**
   * Closes the underlying RoomDatabase. Any DAO obtained from db, and any Completable or Single
   * built here but not yet subscribed, will fail once this has run.
   */
  @Throws(IOException::class)
  override fun close() = db.close()

  // Runs the block inside a Room transaction on the io scheduler.
  private fun <D> completable(dao: D, block: (D) -> Unit): Completable {
    // fromAction defers the work until subscription, so nothing touches the database when this
    // method is called, only when the result is subscribed. Each subscription runs the block again
    // in a fresh transaction. If the block throws, runInTransaction does not commit and the
    // exception surfaces as onError of the Completable.
    return Completable
        .fromAction { db.runInTransaction { block(dao) } }
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
  }

  /**
   * Turns a Maybe query into a Single by substituting the given empty value when the Maybe
   * completes without emitting. A query that finds no row therefore yields the empty value instead
   * of a NoSuchElementException. Errors from the Maybe still pass through unchanged.
   */
  private fun <D, E> single(dao: D, empty: E, block: (D) -> Maybe<E>): Single<E> {
    return block(dao)
        .toSingle(empty)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
  }

  /**
   * A Maybe that completes with no value becomes an empty list, so callers always receive a list
   * and never need a separate "absent" branch. A list that is emitted but empty is passed through
   * as it is.
   */
  private fun <D, E> singleList(dao: D, block: (D) -> Maybe<List<E>>): Single<List<E>> {
    return single(dao, emptyList(), block)
  }
}
