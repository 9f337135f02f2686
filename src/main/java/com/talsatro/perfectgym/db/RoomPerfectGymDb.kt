/*
 * Stores the gym app's local data in a Room database and exposes it through PerfectGymDb as RxJava
 * types. Save methods run a DAO insert inside a Room transaction; most list saves skip empty input
 * and relabel SQLiteConstraintException with the operation name and rows. Read methods turn DAO
 * streams into DbLoadResult streams, often seeding an empty or default first value. Some reads,
 * such as club details, goals, referrals, timeline activities and tracking services, join several
 * tables with combineLatest before wrapping. Max-timestamp loads fall back to 0L when a table
 * yields nothing, and the clear methods chain per-table deletes with concatArray so that
 * clearAllData also runs clearUserData, which in turn runs clearMembershipData.
 */
package com.talsatro.perfectgym.db

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.ClassesFilter
import com.talsatro.perfectgym.appmodel.DaysFilter
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountPrivacySettings
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbBanner
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductPaymentPlan
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRateAppPromptSettings
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ProductPaymentPlan
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TimelineActivityDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.Trainer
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
import com.talsatro.perfectgym.profile.contracts.contractStatusNames
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Quadruple
import com.talsatro.perfectgym.util.combineLatest
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.log
import com.talsatro.perfectgym.util.mapOptionalToDbResult
import com.talsatro.perfectgym.util.mapToDbResult
import com.talsatro.perfectgym.util.toLocalDate

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Age limit in days used by clearOutdatedClasses and clearOutdatedPersonalTrainingBookings. Push
 * notifications pass their own 183 instead. Because the value is top-level and private, only this
 * file can read it, and changing it moves the cutoff for both of those cleanups together.
 */
private val threshold = 7L

/**
 * Each save method builds a Completable from a DAO call on the Room database and passes it through
 * wrapConstraintError, tagged with the method name and the data being written.
 *
 * Implements PerfectGymDb by wrapping each call to a Room DAO from db in an Rx type. Max-timestamp
 * loads return a Single<Long>, and clear or delete calls return a Completable.
 *
 * Wraps each Room DAO call in a Completable, so nothing touches the database until the result is
 * subscribed to.
 *
 * Implements PerfectGymDb by delegating each operation to the matching DAO of the wrapped Room
 * database. This class owns db, and close() shuts it down.
 */
class RoomPerfectGymDb(
        context: Context,
        name: String = "perfect-gym-db",
        inMemory: Boolean = false
) : PerfectGymDb {

    /**
     * Extension members can also be declared on RoomPerfectGymDb.Companion from other files.
     */
    companion object {
        /**
         * favouritesSettingsS emits this as its first value, so a subscriber gets settings even
         * before the stored row is read. It is also the only value the subscriber sees while the
         * table has no row. Any later emission from the DAO replaces it.
         */
        private val DEFAULT_FAVOURITES_SETTINGS = DbFavouritesSettings(0L, false, false, false)
        /**
         * combineLatestFunction substitutes this when the club has no limit row. That keeps the
         * limit field of ClubDetails non-null even for clubs the server sent no limits for.
         */
        private val DEFAULT_CLUB_LIMIT = DbClubLimit(0L, 0L, 0L, null, 0L, false)
    }

    private val db: DB = if (inMemory) Room.inMemoryDatabaseBuilder(context, DB::class.java).build()
    else Room.databaseBuilder(context, DB::class.java, name)
            .addMigrations(MIGRATION_39_40, MIGRATION_40_41,
                    MIGRATION_41_42, MIGRATION_42_43, MIGRATION_43_44,
                    MIGRATION_44_45, MIGRATION_45_46, MIGRATION_46_47,
                    MIGRATION_47_48, MIGRATION_48_49, MIGRATION_49_50,
                    MIGRATION_50_51, MIGRATION_51_52, MIGRATION_52_53,
                    MIGRATION_53_54).fallbackToDestructiveMigration().build()

    /**
     * Orders trainers by displayName with the collator from DI, which gives locale-aware ordering
     * rather than raw code-point order. The collator is fetched again on every comparison.
     * clubDetailsS uses this comparator, while trainersInClubS returns the DAO order unchanged.
     */
    private val trainerComparator = Comparator<Trainer> { trainer, trainer1 ->
        DI.provideCollator().compare(trainer?.displayName, trainer1?.displayName)
    }

    // Orders contracts by the position of their status in contractStatusNames
    private val contractsComparator = Comparator<RemoteAccountContract> { contract, contract1 ->
        contractStatusNames.indexOf(contract.status) - contractStatusNames.indexOf(contract1.status)
    }

    /**
     * Pattern shared by the list saves. An empty list completes at once. Otherwise the insert runs
     * when the Completable is subscribed, inside db.runInTransaction on an io thread, and a
     * constraint failure comes back relabelled with the method name and the rows.
     */
    override fun saveDbFamilyMembers(members: List<DbFamilyMember>): Completable = doIfNotEmpty(members) { items ->
        db.familyMemberDao().completable {
            // The block runs with the DAO as receiver, so this is familyMemberDao().insertAll. The
            // DAO's own declaration decides what happens to a row whose key already exists.
            insertAll(items)
        }.wrapConstraintError("saveDbFamilyMembers", items)
    }

    /**
     * trackingServicesWithConfigurationsS later matches these rows to tracking services by
     * trackingServiceId. A configuration whose service is not stored does not appear in any of
     * those results.
     */
    override fun saveDbActivitiesConfigurations(activitiesConfigurations: List<DbActivityConfiguration>): Completable = doIfNotEmpty(activitiesConfigurations) { items ->
        db.activityConfigurationDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbActivitiesConfigurations", items)
    }

    /**
     * bannersS reads these rows back per company. loadDbBannersMaxTimestamp also takes a
     * companyId, so the banner timestamp is tracked per company as well.
     */
    override fun saveDbBanners(banners: List<DbBanner>): Completable = doIfNotEmpty(banners) { items ->
        db.bannerDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbBanners", items)
    }

    /**
     * The failure label here is saveDbBookings, not saveDbClassBookings. A constraint failure
     * coming from either this method or saveDbBookings is therefore reported under the same name.
     */
    override fun saveDbClassBookings(bookings: List<DbClassBooking>): Completable = doIfNotEmpty(bookings) { items ->
        db.classBookingDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbBookings", items)
    }

    /**
     * The bookings of the membership data are class bookings without a family relation, so they
     * are kept as class bookings whose accountRelationId is null.
     */
    override fun saveDbBookings(bookings: List<DbBooking>): Completable = saveDbClassBookings(bookings.map {
        // The arguments fill DbClassBooking's constructor by position. A field reordered in either
        // class silently shifts the values, so this call has to be kept in step with both. Because
        // the converted list passes through saveDbClassBookings, an empty list of bookings also
        // completes without a transaction.
        DbClassBooking(it.id, it.timestamp, it.classesId, it.isDeleted, it.isStandby, it.isCanceled, null, it.standbyPosition)
    })

    /**
     * A single-row save has no empty check, so every subscription opens a transaction. The failure
     * label is the plural saveDbClassReminders.
     */
    override fun saveDbClassReminder(reminder: DbClassReminder): Completable = db.classReminderDao().completable {
        insert(reminder)
    }.wrapConstraintError("saveDbClassReminders", reminder)

    /**
     * classReminderSettingsS reads this back and shows DbClassReminderDialogSettings(true) until a
     * row has been stored here.
     */
    override fun saveDbClassReminderSettings(settings: DbClassReminderDialogSettings): Completable =
            db.classReminderSettingsDao().completable {
                insert(settings)
            }.wrapConstraintError("saveDbClassReminderSettings", settings)

    /**
     * companiesS starts with an empty Success before this table is read. A subscriber therefore
     * sees an empty list first even when companies are already saved.
     */
    override fun saveDbCompanies(companies: List<DbCompany>): Completable = doIfNotEmpty(companies) { items ->
        db.companyDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbCompanies", items)
    }

    /**
     * clubDetailsS reads contacts per club, through one of the three groups it combines.
     */
    override fun saveDbContacts(contacts: List<DbContact>): Completable = doIfNotEmpty(contacts) { items ->
        db.contactDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbContacts", items)
    }

    /**
     * The whole batch is written in one transaction. An exception from any row makes
     * runInTransaction roll back every row of this call, and the error then reaches the subscriber
     * through wrapConstraintError.
     */
    override fun saveDbClasses(classes: List<DbClasses>): Completable = doIfNotEmpty(classes) { items ->
        db.classesDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClasses", items)
    }

    /**
     * classParticipantsS reads these rows back by classesId.
     */
    override fun saveDbClassesParticipants(classesParticipants: List<DbClassesParticipant>): Completable = doIfNotEmpty(classesParticipants) { items ->
        db.classesParticipantsDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesParticipants", items)
    }

    /**
     * Ratings get a max timestamp of their own through loadDbClassesRatingMaxTimestamp.
     */
    override fun saveDbClassesRatings(classesRatings: List<DbClassesRating>): Completable = doIfNotEmpty(classesRatings) { items ->
        db.classesRatingDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesRatings", items)
    }

    /**
     * clubDetailsS reads tags through classesTagsForPeriodS, limited to one club and a time range.
     * classesDetailsS and the day queries filter by filter.tag.id.
     */
    override fun saveDbClassesTags(classesTags: List<DbClassesTag>): Completable = doIfNotEmpty(classesTags) { items ->
        db.classesTagDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesTags", items)
    }

    /**
     * loadDbClassesTypesMaxTimestamp takes a companyId, so the types' timestamp is tracked per
     * company.
     */
    override fun saveDbClassesTypes(classesTypes: List<DbClassesType>): Completable = doIfNotEmpty(classesTypes) { items ->
        db.classesTypeDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesTypes", items)
    }

    /**
     * Like the other list saves, this one skips empty input and runs in one transaction.
     */
    override fun saveDbClassesTypesRatingSummaries(classesTypesRatingSummaries: List<DbClassesTypesRatingSummary>): Completable = doIfNotEmpty(classesTypesRatingSummaries) { items ->
        db.classesTypesRatingSummariesDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesTypesRatingSummaries", items)
    }

    /**
     * The failure label reads saveDbClassesTypeTags, which differs slightly from the method name.
     */
    override fun saveDbClassesTypesTags(classesTypesTags: List<DbClassesTypeTag>): Completable = doIfNotEmpty(classesTypesTags) { items ->
        db.classesTypeTagDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesTypeTags", items)
    }

    /**
     * unratedClassesVisitsS reads these rows back. Which of them count as unrated is decided in
     * the DAO query.
     */
    override fun saveDbClassesVisits(classesVisits: List<DbClassesVisit>): Completable = doIfNotEmpty(classesVisits) { items ->
        db.classesVisitsDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesVisits", items)
    }

    /**
     * clubsS, visibleClubsS, clubS and clubDetailsS all read from this table.
     */
    override fun saveDbClubs(clubs: List<DbClub>): Completable = doIfNotEmpty(clubs) { items ->
        db.clubDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClubs", items)
    }

    /**
     * The failure label reads saveDbClubLimits. A club without a saved limit shows
     * DEFAULT_CLUB_LIMIT in clubDetailsS.
     */
    override fun saveDbClubsLimits(clubLimits: List<DbClubLimit>): Completable = doIfNotEmpty(clubLimits) { items ->
        db.clubLimitDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClubLimits", items)
    }

    /**
     * clubDetailsS reads these rows as a list of photo URLs through photoUrlsS.
     */
    override fun saveDbClubsPhotos(clubsPhotos: List<DbClubPhoto>): Completable = doIfNotEmpty(clubsPhotos) { items ->
        db.clubPhotoDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbClubsPhotos", items)
    }

    /**
     * userAccountS later takes only the first row that loadUserAccount returns.
     */
    override fun saveDbAccounts(accounts: List<DbAccount>): Completable = doIfNotEmpty(accounts) { items ->
        db.accountDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbAccounts", items)
    }

    /**
     * This DAO's method is named insert and takes the whole list, unlike the insertAll used by
     * most other saves.
     */
    override fun saveDbAccountNotificationsSettings(settings: List<DbAccountNotificationsSettings>): Completable = doIfNotEmpty(settings) { items ->
        db.accountNotificationsSettingsDao().completable {
            insert(items)
        }.wrapConstraintError("saveDbAccountNotificationsSettings", items)
    }

    /**
     * boughtProductsS reads these rows joined with a time argument.
     */
    override fun saveDbAccountProducts(accountProducts: List<DbAccountProduct>): Completable = doIfNotEmpty(accountProducts) { items ->
        db.accountProductDao().completable {
            insertAll(items)
        }.wrapConstraintError("saveDbAccountProducts", items)
    }

    /**
     * This save also uses the list-taking insert. accountPrivacySettingsS shows only the first
     * stored row.
     */
    override fun saveDbAccountPrivacySettings(settings: List<DbAccountPrivacySettings>): Completable = doIfNotEmpty(settings) { items ->
        db.accountPrivacySettingsDao().completable {
            insert(items)
        }.wrapConstraintError("saveDbAccountPrivacySettings", items)
    }


    /**
     * This is the shorter it form of the same pattern: empty input is skipped, otherwise one
     * transaction is run and errors are relabelled.
     */
    override fun saveDbContractCharges(contractCharges: List<DbContractCharge>): Completable =
        doIfNotEmpty(contractCharges) {
            db.contractChargeDao().completable { insertAll(it) }.wrapConstraintError("saveDbContractCharges", it)
        }

    /**
     * clubDetailsS reads equipment per club.
     */
    override fun saveDbEquipment(equipment: List<DbEquipment>): Completable =
        doIfNotEmpty(equipment) { db.equipmentDao().completable { insertAll(it) }.wrapConstraintError("saveDbEquipment", it) }

    /**
     * There is no doIfNotEmpty here, so an empty list still opens a transaction and calls insert
     * with no rows. A constraint failure is still relabelled.
     */
    override fun saveDbFavouriteClasses(classes: List<DbFavouriteClassType>): Completable =
        db.favouriteClassesDao()
                .completable { insert(classes) }
            .wrapConstraintError("saveDbFavouriteClasses", classes)

    /**
     * This save also has no empty check. clubDetailsS maps the stored favourites to club ids to
     * decide whether the shown club is a favourite.
     */
    override fun saveDbFavouriteClubs(favouriteClubs: List<DbFavouriteClub>): Completable =
        db.favouriteClubDao()
            .completable { insert(favouriteClubs) }
            .wrapConstraintError("saveDbFavouriteClubs", favouriteClubs)

    /**
     * This save also has no empty check. An empty list reaches the DAO inside a transaction.
     */
    override fun saveDbFavouriteTrainers(favouriteTrainers: List<DbFavouriteTrainer>): Completable =
        db.favouriteTrainerDao()
            .completable { insert(favouriteTrainers) }
            .wrapConstraintError("saveDbFavouriteTrainers", favouriteTrainers)

    /**
     * Single-row save. favouritesSettingsS emits DEFAULT_FAVOURITES_SETTINGS before any stored
     * row.
     */
    override fun saveDbFavouritesSettings(settings: DbFavouritesSettings): Completable =
        db.favouritesSettingsDao()
            .completable { insert(settings) }
            .wrapConstraintError("saveDbFavouritesSettings", settings)

    /**
     * featureSettingsS reads the whole table back as a list.
     */
    override fun saveDbFeatureSettings(settings: List<DbFeatureSetting>): Completable =
        doIfNotEmpty(settings) {
            db.featureSettingsDao().completable { insertAll(it) }.wrapConstraintError("saveDbFeatureSettings", it)
        }

    /**
     * goalWithProgressesCombineFunction pairs goals with their progress rows by goalId. Progress
     * rows show only when their goal is stored too.
     */
    override fun saveDbGoals(goals: List<DbGoal>): Completable =
        doIfNotEmpty(goals) { db.goalDao().completable { insertAll(it) }.wrapConstraintError("saveDbGoals", it) }

    /**
     * Progress rows whose goalId matches no stored goal are dropped from goalWithProgressesS
     * output.
     */
    override fun saveDbGoalsProgresses(goalsProgresses: List<DbGoalProgress>): Completable =
        doIfNotEmpty(goalsProgresses) {
            db.goalProgressDao().completable { insertAll(it) }.wrapConstraintError("saveDbGoalsProgresses", it)
        }

    /**
     * clubDetailsS reads opening hours per club. The max timestamp for this table is tracked per
     * company.
     */
    override fun saveDbOpeningHours(hours: List<DbOpeningHours>): Completable =
        doIfNotEmpty(hours) { db.openingHoursDao().completable { insertAll(it) }.wrapConstraintError("saveDbOpeningHours", it) }

    /**
     * This table is stored separately from the regular hours and combined with them in
     * clubDetailsS.
     */
    override fun saveDbOpeningHoursExceptions(hoursExceptions: List<DbOpeningHoursExceptions>): Completable =
        doIfNotEmpty(hoursExceptions) {
            db.openingHoursExceptionsDao().completable { insertAll(it) }
                    .wrapConstraintError("saveDbOpeningHoursExceptions", it)
        }

    /**
     * Rows saved here are removed one by one through deletePendingOrder(paymentId) or all at once
     * through clearDbPendingOrders.
     */
    override fun saveDbPendingOrders(pendingOrders: List<DbPendingOrder>): Completable =
        doIfNotEmpty(pendingOrders) {
            db.pendingOrderDao().completable { insertAll(it) }.wrapConstraintError("saveDbPendingOrders", it)
        }

    /**
     * perfectScoreS shows DbPerfectScore(1, 0) whenever this table is empty.
     */
    override fun saveDbPerfectScores(perfectScores: List<DbPerfectScore>): Completable =
        doIfNotEmpty(perfectScores) { db.perfectScoreDao().completable { insertAll(it) }.wrapConstraintError("saveDbPerfectScores", it) }

    /**
     * Levels are listed by perfectScoreLevelsS, in the order the DAO returns them.
     */
    override fun saveDbPerfectScoreLevels(levels: List<DbPerfectScoreLevel>): Completable =
        doIfNotEmpty(levels) { db.perfectScoreLevelDao().completable { insertAll(it) }.wrapConstraintError("saveDbPerfectScoreLevels", it) }

    /**
     * perfectScoreSettingsS falls back to DbPerfectScoreSettings(1, false) until a row is stored
     * here.
     */
    override fun saveDbPerfectScoreSettings(settings: DbPerfectScoreSettings): Completable =
        db.perfectScoreSettingsDao().completable { insert(settings) }
            .wrapConstraintError("saveDbPerfectScoreSettings", settings)

    /**
     * This DAO method is insert rather than insertAll. Empty input is still skipped.
     */
    override fun saveDbPersonalTrainingBookings(bookings: List<DbPersonalTrainingBooking>): Completable =
        doIfNotEmpty(bookings) {
            db.personalTrainingBookingsDao()
                .completable { insert(it) }
                .wrapConstraintError("saveDbPersonalTrainingBookings", it)
        }

    /**
     * The failure label gets the outer list, which is the same list doIfNotEmpty passes in as it.
     */
    override fun saveDbPersonalTrainingTypes(personalTrainingTypes: List<DbPersonalTrainingType>): Completable =
        doIfNotEmpty(personalTrainingTypes) {
            db.personalTrainingTypesDao().completable { insertAll(it) }
                .wrapConstraintError("saveDbPersonalTrainingTypes", personalTrainingTypes)
        }

    /**
     * availableProductsInClubS joins products with their categories and clubs.
     */
    override fun saveDbProducts(products: List<DbProduct>): Completable =
        doIfNotEmpty(products) { db.productDao().completable { insertAll(it) }.wrapConstraintError("saveDbProducts", it) }

    /**
     * productCategoriesForCompanyS reads categories per company.
     */
    override fun saveDbProductsCategories(productCategories: List<DbProductCategory>): Completable =
        doIfNotEmpty(productCategories) {
            db.productCategoryDao().completable { insertAll(it) }.wrapConstraintError("saveDbProductsCategories", it)
        }

    /**
     * These product-to-club rows decide which products availableProductsInClubS returns for a
     * club.
     */
    override fun saveDbProductsClubs(productsClubs: List<DbProductClub>): Completable =
        doIfNotEmpty(productsClubs) { db.productClubDao().completable { insertAll(it) }.wrapConstraintError("saveDbProductsClubs", it) }

    /**
     * This is the link table between products and their categories.
     */
    override fun saveDbProductProductCategories(productProductCategories: List<DbProductProductCategory>): Completable =
        doIfNotEmpty(productProductCategories) {
            db.productProductCategoryDao().completable { insertAll(it) }
                    .wrapConstraintError("saveDbProductProductCategories", it)
        }

    /**
     * productPaymentPlansS reads these rows back as ProductPaymentPlan values.
     */
    override fun saveDbProductPaymentPlans(productPaymentPlans: List<DbProductPaymentPlan>): Completable =
        doIfNotEmpty(productPaymentPlans) {
            db.productPaymentPlanDao().completable { insertAll(it) }.wrapConstraintError("saveDbProductPaymentPlans", it)
        }

    /**
     * clearOutdatedPushNotifications later removes these rows once they are older than 183 days.
     * markNotificationAsRead and markAllNotificationsAsRead update them in place.
     */
    override fun saveDbPushNotifications(notifications: List<DbPushNotification>): Completable =
        doIfNotEmpty(notifications) { db.pushNotificationDao().completable { insertAll(it) }.wrapConstraintError("saveDbPushNotifications", it) }

    /**
     * Single-row save. rateAppPromptSettingsS yields an empty Optional until a row exists.
     */
    override fun saveRateAppPromptSettings(settings: DbRateAppPromptSettings): Completable =
        db.rateAppPromptSettingsDao()
            .completable { insert(settings) }
            .wrapConstraintError("saveRateAppPromptSettings", settings)

    /**
     * referralsDetailsS combines prizes with rules. It emits nothing until both tables have
     * produced a list.
     */
    override fun saveDbReferralsPrizes(referralsPrizes: List<DbReferralsPrize>): Completable =
        doIfNotEmpty(referralsPrizes) {
            db.referralsPrizeDao().completable { insertAll(it) }.wrapConstraintError("saveDbReferralsPrizes", it)
        }

    /**
     * Rules are the second half of the ReferralsDetails join.
     */
    override fun saveDbReferralsRules(referralsRules: List<DbReferralsRule>): Completable =
        doIfNotEmpty(referralsRules) {
            db.referralsRuleDao().completable { insertAll(it) }.wrapConstraintError("saveDbReferralsRules", it)
        }

    /**
     * The lambda inserts remoteAccounts, which is the same non-empty list doIfNotEmpty passes in
     * as it.
     */
    override fun saveDbRemoteAccounts(remoteAccounts: List<DbRemoteAccount>): Completable =
        doIfNotEmpty(remoteAccounts) {
            db.remoteAccountDao().completable { insertAll(remoteAccounts) }.wrapConstraintError("saveDbRemoteAccounts", it)
        }


    /**
     * remoteAccountContractsS loads only contracts whose status appears in contractStatusNames.
     */
    override fun saveDbRemoteAccountContracts(
        remoteAccountContracts: List<DbRemoteAccountContract>
    ): Completable =
        doIfNotEmpty(remoteAccountContracts) {
            db.remoteAccountContractDao().completable { insertAll(it) }.wrapConstraintError("saveDbRemoteAccountContracts", it)
        }

    /**
     * The failure label is saveDbPaymentPlans. paymentPlanIdsS later reads back only ids per
     * company.
     */
    override fun saveDbRemotePaymentPlans(remotePaymentPlans: List<DbPaymentPlan>): Completable =
        doIfNotEmpty(remotePaymentPlans) {
            db.paymentPlanDao().completable { insertAll(it) }.wrapConstraintError("saveDbPaymentPlans", it)
        }

    /**
     * timelineActivitiesWithStatsS filters these rows by type and attaches their stats.
     */
    override fun saveDbTimelineActivities(timelineActivities: List<DbTimelineActivity>): Completable =
        doIfNotEmpty(timelineActivities) {
            db.timelineActivitiesDao().completable { insertAll(it) }.wrapConstraintError("saveDbTimelineActivities", it)
        }


    /**
     * Stats are matched to activities in memory by activityId.
     */
    override fun saveDbTimelineActivitiesStats(timelineActivitiesStats: List<DbTimelineActivityStat>): Completable =
        doIfNotEmpty(timelineActivitiesStats) {
            db.timelineActivitiesStatsDao().completable { insertAll(it) }.wrapConstraintError("saveDbTimelineActivitiesStats", it)
        }

    /**
     * trackingServicesS and the two configuration joins read these rows.
     */
    override fun saveDbTrackingServices(trackingServices: List<DbTrackingService>): Completable =
        doIfNotEmpty(trackingServices) {
            db.trackingServiceDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrackingServices", it)
        }

    /**
     * Like the other list saves, this one skips empty input.
     */
    override fun saveDbTrackingServicesActivities(trackingServicesActivities: List<DbTrackingServiceActivity>): Completable =
        doIfNotEmpty(trackingServicesActivities) {
            db.trackingServiceActivityDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrackingServicesActivities", it)
        }

    /**
     * Cleared in clearUserData, apart from the services themselves, which clearAllData clears.
     */
    override fun saveDbTrackingServicesConnections(trackingServicesConnections: List<DbTrackingServiceConnection>): Completable =
        doIfNotEmpty(trackingServicesConnections) {
            db.trackingServiceConnectionDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrackingServicesConnections", it)
        }

    /**
     * The stored trainers feed trainerS, trainersInClubS, trainersInCompanyS and clubDetailsS.
     */
    override fun saveDbTrainers(trainers: List<DbTrainer>): Completable =
        doIfNotEmpty(trainers) {
            db.trainerDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrainers", it)
        }

    /**
     * These trainer-to-club rows decide which trainers trainersInClubS returns.
     */
    override fun saveDbTrainersClubs(trainersClubs: List<DbTrainerClub>): Completable =
        doIfNotEmpty(trainersClubs) {
            db.trainerClubDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrainersClubs", it)
        }

    /**
     * clubDetailsS reads URLs per club.
     */
    override fun saveDbUrls(urls: List<DbUrl>): Completable =
        doIfNotEmpty(urls) {
            db.urlDao().completable { insertAll(it) }.wrapConstraintError("saveDbUrls", it)
        }

    /**
     * This save has no empty check, and the failure label is saveDbPtTrainersSkills.
     */
    override fun saveDbTrainersSkills(skills: List<DbTrainerSkill>): Completable =
        db
            .trainerSkillDao()
            .completable { insert(skills) }
            .wrapConstraintError("saveDbPtTrainersSkills", skills)

    /**
     * Each list the DAO emits is wrapped by mapToDbResult. subscribeOn runs the query on an io
     * thread and observeOn keeps delivery there, so UI code must switch to its own thread. The
     * same pair ends most read methods below.
     */
    override fun bannersS(companyId: Long): Observable<DbLoadResult<List<DbBanner>>> =
        db
            .bannerDao()
            .loadBanner(companyId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The current time is passed to the DAO, which decides which products count as bought at that
     * instant. A later instant needs a new subscription.
     */
    override fun boughtProductsS(now: Instant): Observable<DbLoadResult<List<BoughtProduct>>> =
        db
            .accountProductDao()
            .boughtProductsS(now)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Emits the whole class-booking table, including the rows that saveDbBookings converted.
     */
    override fun classBookingsS(): Observable<DbLoadResult<List<DbClassBooking>>> =
        db
            .classBookingDao()
            .classBookingsS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The DAO's Single is returned without a DbLoadResult wrapper, so a query error arrives as
     * onError.
     */
    override fun doClassBookingExist(bookingId: Long): Single<Boolean> =
        db
            .classBookingDao()
            .bookingExists(bookingId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * singleList turns a Maybe that completes without a value into an empty list. There is no
     * DbLoadResult wrapping here.
     */
    override fun loadDbClassReminders(): Single<List<DbClassReminder>> =
        db
            .classReminderDao()
            .singleList { loadAll() }

    /**
     * The branches are checked in order: null clubs, empty clubs, tag set, otherwise a club list.
     * Each branch yields a list stream, so one wrapping at the end covers them all.
     */
    override fun classesDetailsS(filter: ClassesFilter): Observable<DbLoadResult<List<ClassesDetails>>> {
        // A null selectedClubsIds means no club filter and loads from every club. This is
        // different from an empty list, which is handled next.
        val query = when {
            filter.selectedClubsIds == null -> db.classesDao().load(from = filter.from, to = filter.to)
            // An empty selection emits one empty list and completes without touching the database.
            filter.selectedClubsIds.isEmpty() -> Observable.just(emptyList())
            filter.tag != null -> {
                // require runs while the query is being built. With a tag and clubs [3, 4],
                // IllegalArgumentException is thrown from classesDetailsS itself rather than
                // delivered as onError.
                require(filter.selectedClubsIds.count() == 1) { "Incorrect classes filter selectedClubsIds must have 1 element" }
                // In the tag branch, classes are limited to one tag in the single selected club.
                db.classesDao().load(from = filter.from, to = filter.to,
                        classesTagId = filter.tag.id, clubId = filter.selectedClubsIds[0])
            }
            else -> db.classesDao().loadFromClubs(from = filter.from, to = filter.to,
                    clubsIds = filter.selectedClubsIds)

        }
        // mapToDbResult runs before the schedulers are applied, so the wrapping happens on the io
        // thread too.
        return query.mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * Only the first row of the DAO list is used. An empty list becomes an empty Optional, and
     * mapOptionalToDbResult turns that into the missing-row result.
     */
    override fun classDetailsS(classId: Long): Observable<DbLoadResult<FullClassesDetails>> =
        db
            .classesDao()
            .load(classId)
            .map { getOptional(it.firstOrNull()) }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Returns an Optional rather than a DbLoadResult, so callers handle an absent club through the
     * Optional itself.
     */
    override fun clubS(clubId: Long): Observable<Optional<DbClub>> {
        return db.clubDao().load(clubId)
                .map { getOptional(it.firstOrNull()) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    /**
     * The table is read as a list and only its first row is kept. No row means an empty Optional.
     */
    override fun accountNotificationSettingsS(): Observable<DbLoadResult<DbAccountNotificationsSettings>> =
        db
            .accountNotificationsSettingsDao()
            .accountNotificationSettingsS()
            .map { getOptional(it.firstOrNull()) }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Same first-row rule as the notification settings above.
     */
    override fun accountPrivacySettingsS(): Observable<DbLoadResult<DbAccountPrivacySettings>> =
        db
            .accountPrivacySettingsDao()
            .privacySettingsS()
            .map { getOptional(it.firstOrNull()) }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Participants are loaded for a single class id.
     */
    override fun classParticipantsS(classesId: Long): Observable<DbLoadResult<List<DbClassesParticipant>>> =
        db
            .classesParticipantsDao()
            .load(classesId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * With no stored row, DbClassReminderDialogSettings(true) is emitted instead, so this stream
     * never yields an empty result for a missing row.
     */
    override fun classReminderSettingsS(): Observable<DbLoadResult<DbClassReminderDialogSettings>> =
        db
            .classReminderSettingsDao()
            .classReminderSettingsS()
            .map { it.firstOrNull() ?: DbClassReminderDialogSettings(true) }
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The empty seed passes through mapToDbResult like any other list, so subscribers get an
     * empty-list result before the first query completes.
     */
    override fun familyMembersS(companyId: Long, now: Instant): Observable<DbLoadResult<List<DbFamilyMember>>> =
        db
            .familyMemberDao()
            .load(companyId, now)
            .startWith(emptyList<DbFamilyMember>())
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The DAO returns products already paired with their categories for one club.
     */
    override fun availableProductsInClubS(clubId: Long): Observable<DbLoadResult<List<AvailableProduct>>> =
        db
            .productDao()
            .loadAvailableProductsWithCategories(clubId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Lists every stored club. visibleClubsS narrows the list to clubs shown on the map.
     */
    override fun clubsS(): Observable<DbLoadResult<List<DbClub>>> =
        db
            .clubDao()
            .clubsS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Ten DAO streams plus the favourites are combined into one ClubDetails. combineLatest emits
     * only after every source has emitted at least once, then again on any later emission from any
     * source. The period from/to limits only the classes tags.
     */
    override fun clubDetailsS(clubId: Long, from: Instant, to: Instant): Observable<DbLoadResult<ClubDetails>> {
        val details = db.clubDao().clubByIdS(clubId)
        val classesTags = db.classesTagDao().classesTagsForPeriodS(clubId, from, to)
        // Trainers are sorted again on every emission. Changing the trainer table re-sorts the
        // whole list.
        val trainers = db.trainerDao().trainersInClubS(clubId).map { it.sortedWith(trainerComparator) }
        val photos = db.clubPhotoDao().photoUrlsS(clubId)
        val openingHours = db.openingHoursDao().openingHoursS(clubId)
        val openingHoursExceptions = db.openingHoursExceptionsDao().openingHoursExceptionsS(clubId)
        val url = db.urlDao().urlS(clubId)
        val equipment = db.equipmentDao().equipmentS(clubId)
        val contact = db.contactDao().contactS(clubId)
        val clubLimit = db.clubLimitDao().clubLimitS(clubId)

        // Favourites are reduced to club ids. combineLatestFunction then checks whether clubId is
        // among them, so adding or removing any favourite re-emits ClubDetails.
        val isClubFavourite = db.favouriteClubDao().favouriteClubsS().map { it.map { it.clubId } }

        // The sources are grouped as four, four and three because Function3 takes three arguments.
        // The util combineLatest yields Quadruples, which combineLatestFunction destructures, and
        // Observables.combineLatest yields the Triple.
        return Observable.combineLatest(
                combineLatest(details, classesTags, trainers, photos),
                combineLatest(openingHours, openingHoursExceptions, url, equipment),
                Observables.combineLatest(contact, clubLimit, isClubFavourite),
                combineLatestFunction(clubId))
                .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * Contract charges are listed in the DAO's order.
     */
    override fun contractChargesS(): Observable<DbLoadResult<List<DbContractCharge>>> =
            db.contractChargeDao().contractChargesS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * The seed is added after mapToDbResult, so it is already an empty Success. It comes before
     * the first query result.
     */
    override fun companiesS(): Observable<DbLoadResult<List<DbCompany>>> =
            db.companyDao().loadAllO()
                    .mapToDbResult().startWith(DbLoadResult.Success(emptyList()))
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Days are counted over fourteen days from filter.from. The branches follow classesDetailsS:
     * null clubs means all clubs, empty means none, and a tag requires exactly one club.
     */
    override fun daysWithBookedClassesS(filter: DaysFilter): Observable<DbLoadResult<Set<LocalDate>>> {
        // For example, a filter.from at the start of a day gives a window that ends exactly
        // fourteen days later. Which bound is inclusive is up to the DAO query.
        val to = filter.from.plus(14, ChronoUnit.DAYS)
        return when {
            filter.selectedClubsIds == null -> db.classesDao().loadDaysWithBookedClasses(filter.from, to)
            // No clubs selected gives an empty set after the mapping below, and no query runs.
            filter.selectedClubsIds.isEmpty() -> Observable.just(emptyList())
            filter.tag != null -> {
                // As in classesDetailsS, this throws from the method call itself, not through the
                // stream.
                require(filter.selectedClubsIds.size == 1) { "Incorrect classes filter selectedClubsIds must have 1 element" }
                // The tag query takes the club id as a Long, so the first id is converted before
                // the call.
                db.classesDao().loadDaysWithBookedClasses(filter.from, to, filter.tag.id, filter.selectedClubsIds[0].toLong())
            }
            else -> db.classesDao().loadDaysWithBookedClassesFromClubs(filter.from, to, filter.selectedClubsIds)
        }.map { it.map { toLocalDate(it) }.toSet() }.mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * Same branches and fourteen-day window as daysWithBookedClassesS, but it uses the queries for
     * days that have any classes. Several classes on one day collapse into one LocalDate through
     * toSet.
     */
    override fun daysWithClassesS(filter: DaysFilter): Observable<DbLoadResult<Set<LocalDate>>> {
        val to = filter.from.plus(14, ChronoUnit.DAYS)
        return when {
            filter.selectedClubsIds == null -> db.classesDao().loadDaysWithClasses(filter.from, to)
            filter.selectedClubsIds.isEmpty() -> Observable.just(emptyList())
            filter.tag != null -> {
                require(filter.selectedClubsIds.size == 1) { "Incorrect classes filter selectedClubsIds must have 1 element" }
                db.classesDao().loadDaysWithClasses(filter.from, to, filter.tag.id, filter.selectedClubsIds[0].toLong())
            }
            else -> db.classesDao().loadDaysWithClassesFromClubs(filter.from, to, filter.selectedClubsIds)
        }.map { it.map { toLocalDate(it) }.toSet() }.mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * Favourite class types are listed without a seed, so nothing is emitted until the query
     * returns.
     */
    override fun favouriteClassesS(): Observable<DbLoadResult<List<DbFavouriteClassType>>> =
            db.favouriteClassesDao().favouriteClassesS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * This is the same DAO stream that clubDetailsS reduces to ids.
     */
    override fun favouriteClubsS(): Observable<DbLoadResult<List<DbFavouriteClub>>> =
            db.favouriteClubDao().favouriteClubsS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * The default seed goes in before mapToDbResult, so it is wrapped exactly like a stored row.
     */
    override fun favouritesSettingsS(): Observable<DbLoadResult<DbFavouritesSettings>> =
            db.favouritesSettingsDao().load()
                    .startWith(DEFAULT_FAVOURITES_SETTINGS)
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Favourite trainers are listed in the DAO's order.
     */
    override fun favouriteTrainersS(): Observable<DbLoadResult<List<DbFavouriteTrainer>>> =
            db.favouriteTrainerDao().favouriteTrainersS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Feature settings come back as the whole list. Lookup by key is left to callers.
     */
    override fun featureSettingsS(): Observable<DbLoadResult<List<DbFeatureSetting>>> =
            db.featureSettingsDao().featureSettingsS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Nothing is combined until both the goal and progress streams have emitted. Until then, the
     * Empty seed is the only value. After that, an empty Optional means no goal is stored.
     */
    override fun goalWithProgressesS(): Observable<DbLoadResult<GoalWithProgresses>> =
            Observables.combineLatest(
                    db.goalDao().goalS(),
                    db.goalProgressDao().goalProgressesS(),
                    goalWithProgressesCombineFunction())
                    .mapOptionalToDbResult().startWith(DbLoadResult.Empty())
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Only ids are exposed, scoped to one company.
     */
    override fun paymentPlanIdsS(companyId: Long): Observable<DbLoadResult<List<Long>>> =
            db.paymentPlanDao().paymentPlansS(companyId)
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Returns the raw stored rows. pendingOrdersS below returns the DAO's PendingOrder projection.
     */
    override fun dbPendingOrdersS(): Observable<DbLoadResult<List<DbPendingOrder>>> =
            db.pendingOrderDao().dbPendingOrdersS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * The DAO builds PendingOrder values, so any joins happen in its query.
     */
    override fun pendingOrdersS(): Observable<DbLoadResult<List<PendingOrder>>> =
            db.pendingOrderDao().pendingOrdersS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * getOrNull(0) keeps the first row. With no rows, DbPerfectScore(1, 0) is emitted instead of
     * an empty result.
     */
    override fun perfectScoreS(): Observable<DbLoadResult<DbPerfectScore>> =
            db.perfectScoreDao().perfectScoresS()
                    .map { it.getOrNull(0) ?: DbPerfectScore(1, 0) }
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Levels are listed in DAO order, without a seed.
     */
    override fun perfectScoreLevelsS(): Observable<DbLoadResult<List<DbPerfectScoreLevel>>> =
            db.perfectScoreLevelDao().perfectScoreLevelS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * The first row is used, falling back to DbPerfectScoreSettings(1, false).
     */
    override fun perfectScoreSettingsS(): Observable<DbLoadResult<DbPerfectScoreSettings>> =
            db.perfectScoreSettingsDao().perfectScoreSettingsS()
                    .map { it.getOrNull(0) ?: DbPerfectScoreSettings(1, false) }
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Only subscribeOn is applied here. Emissions reach observers on whatever thread the DAO
     * stream emits from, after an empty-list seed.
     */
    override fun personalTrainingBookingsS(): Observable<DbLoadResult<List<DbPersonalTrainingBooking>>> =
            db.personalTrainingBookingsDao().personalTrainingsS()
                    .startWith(emptyList<DbPersonalTrainingBooking>())
                    .mapToDbResult().subscribeOn(Schedulers.io())

    /**
     * Personal training types are scoped to one company.
     */
    override fun personalTrainingTypesS(companyId: Long): Observable<DbLoadResult<List<DbPersonalTrainingType>>> =
            db.personalTrainingTypesDao().personalTrainingTypeS(companyId)
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * The DAO returns ProductPaymentPlan values already joined.
     */
    override fun productPaymentPlansS(): Observable<DbLoadResult<List<ProductPaymentPlan>>> =
            db.productPaymentPlanDao().productPaymentPlansS()
                    .mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * The first matching trainer is used. No match means an empty Optional for
     * mapOptionalToDbResult.
     */
    override fun trainerS(trainerId: Long): Observable<DbLoadResult<Trainer>> =
        db.trainerDao().trainerS(trainerId)
            .map { it.firstOrNull().getOptional() }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The list keeps the DAO's order. clubDetailsS applies trainerComparator to this same query,
     * but this method does not.
     */
    override fun trainersInClubS(clubId: Long): Observable<DbLoadResult<List<Trainer>>> =
        db.trainerDao().trainersInClubS(clubId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * An empty-list seed comes first, then the company's trainers.
     */
    override fun trainersInCompanyS(companyId: Long): Observable<DbLoadResult<List<Trainer>>> =
        db.trainerDao().trainersInCompanyS(companyId)
            .startWith(emptyList<Trainer>())
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Skills are scoped to a company, matching loadDbTrainersSkillsMaxTimestamp(companyId).
     */
    override fun loadDbTrainersSkillsInCompany(companyId: Long): Observable<DbLoadResult<List<DbTrainerSkill>>> =
        db.trainerSkillDao().trainerSkillsInCompanyS(companyId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * A single notification by id. A deleted or pruned id gives an empty Optional.
     */
    override fun pushNotificationS(id: Long): Observable<DbLoadResult<DbPushNotification>> =
        db.pushNotificationDao().pushNotificationS(id)
            .map { it.firstOrNull().getOptional() }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * This stream re-emits after markNotificationAsRead changes a row, provided the DAO stream
     * reacts to table changes.
     */
    override fun pushNotificationsS(): Observable<DbLoadResult<List<DbPushNotification>>> =
        db.pushNotificationDao().pushNotificationsS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Categories are scoped to one company.
     */
    override fun productCategoriesForCompanyS(companyId: Long): Observable<DbLoadResult<List<DbProductCategory>>> =
        db.productCategoryDao().productCategoriesS(companyId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Missing settings give an empty Optional, not a default row.
     */
    override fun rateAppPromptSettingsS(): Observable<DbLoadResult<DbRateAppPromptSettings>> =
        db.rateAppPromptSettingsDao().load()
            .map { it.firstOrNull().getOptional() }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * A new ReferralsDetails is built whenever either the prize or the rule list changes.
     */
    override fun referralsDetailsS(): Observable<DbLoadResult<ReferralsDetails>> =
        Observables.combineLatest(
            db.referralsPrizeDao().referralsPrizesS(),
            db.referralsRuleDao().referralsRulesS()
        ) { prizes: List<DbReferralsPrize>, rules: List<DbReferralsRule> ->
            ReferralsDetails(prizes, rules)
        }
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * A null companyId emits one empty Success and completes without any query. Otherwise the
     * upcoming classes are read for that company from currentTime on.
     */
    override fun upcomingClassesDetailsS(currentTime: Instant, companyId: Long?): Observable<DbLoadResult<List<FullClassesDetails>>> =
        (if (companyId == null) Observable.just<DbLoadResult<List<FullClassesDetails>>>(DbLoadResult.Success(emptyList()))
        else db.classesDao().loadUpcoming(currentTime, companyId).mapToDbResult())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Sorting happens on every emission, before the empty seed is added, so the seed itself is
     * never sorted. Only contracts whose status is in contractStatusNames are loaded. The
     * empty list is emitted first, so subscribers receive an empty Success before the query
     * returns.
     */
    override fun remoteAccountContractsS(): Observable<DbLoadResult<List<RemoteAccountContract>>> =
        db.remoteAccountContractDao()
            .loadByStatuses(contractStatusNames)
            .map { it.sortedWith(contractsComparator) }
            .startWith(emptyList<RemoteAccountContract>())
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * An empty-list seed comes first. The details projection is built by the DAO.
     */
    override fun remoteAccountsDetailsS(): Observable<DbLoadResult<List<RemoteAccountDetails>>> =
        db.remoteAccountDao()
            .remoteAccountsDetailsS()
            .startWith(emptyList<RemoteAccountDetails>())
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Only unrated visits are emitted, so the list shrinks as ratings are saved, if the DAO stream
     * re-emits on change.
     */
    override fun unratedClassesVisitsS(): Observable<DbLoadResult<List<DbClassesVisit>>> =
        db.classesVisitsDao().loadUnratedClassesVisits()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Each activity keeps only the stats whose activityId equals its own id. For example, stats
     * for activity 5 attach to activity 5. Stats for an activity not in the filtered list are
     * dropped.
     */
    override fun timelineActivitiesWithStatsS(types: List<String>): Observable<DbLoadResult<List<TimelineActivityWithStats>>> =
        Observables.combineLatest(
            db.timelineActivitiesDao().timelineActivityDetailsS(types),
            db.timelineActivitiesStatsDao().timelineActivityStatsS()
        ) { activities: List<TimelineActivityDetails>, stats: List<DbTimelineActivityStat> ->
            activities.map { activity ->
                TimelineActivityWithStats(activity, stats.filter { it.activityId == activity.activity.id })
            }
        }
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Only the first activity row is used. If none exists, the result is an empty Optional even
     * when stats are stored.
     */
    override fun timelineActivityWithStatsS(activityId: Long): Observable<DbLoadResult<TimelineActivityWithStats>> =
        Observables.combineLatest(
            db.timelineActivitiesDao().timelineActicityDetailsForIdS(activityId),
            db.timelineActivitiesStatsDao().timelineActivityStatsForActivityS(activityId)
        ) { activities: List<TimelineActivityDetails>, stats: List<DbTimelineActivityStat> ->
            activities.firstOrNull()?.let { TimelineActivityWithStats(it, stats) }.getOptional()
        }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Lists the stored tracking services without their configurations.
     */
    override fun trackingServicesS(): Observable<DbLoadResult<List<TrackingService>>> =
        db.trackingServiceDao().trackingServicesS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Each service gets the configurations whose trackingServiceId matches its id. The
     * Success(empty) seed is added after wrapping, so it arrives before the combined result.
     */
    override fun trackingServicesWithConfigurationsS(): Observable<DbLoadResult<List<TrackingServiceWithConfigurations>>> =
        Observables.combineLatest(
            db.trackingServiceDao().trackingServicesS(),
            db.activityConfigurationDao().activitiesConfigurationsS()
        ) { services: List<TrackingService>, configurations: List<ActivityConfiguration> ->
            services.map { service ->
                TrackingServiceWithConfigurations(service, configurations.filter { it.trackingServiceId == service.id })
            }
        }
            .mapToDbResult()
            .startWith(DbLoadResult.Success(emptyList()))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The DAO here emits a single TrackingService, not a list. The result is emitted only after
     * both streams have produced a value.
     */
    override fun trackingServiceWithConfigurationsS(trackingServiceId: Long): Observable<DbLoadResult<TrackingServiceWithConfigurations>> =
        Observables.combineLatest(
            db.trackingServiceDao().trackingServiceForIdS(trackingServiceId),
            db.activityConfigurationDao().activitiesConfigurationsForTrackingServiceIdS(trackingServiceId)
        ) { service: TrackingService, configurations: List<ActivityConfiguration> ->
            TrackingServiceWithConfigurations(service, configurations)
        }
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Takes the first row from loadUserAccount. With no account, an empty Optional is emitted.
     */
    override fun userAccountS(): Observable<DbLoadResult<DbAccount>> =
        db.accountDao()
            .loadUserAccount()
            .map { it.firstOrNull().getOptional() }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The DAO decides which clubs count as visible on the map.
     */
    override fun visibleClubsS(): Observable<DbLoadResult<List<DbClub>>> =
        db.clubDao()
            .clubsVisibleOnMapS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * single turns a Maybe that completes without a value into 0L, so an empty table reports 0.
     * The other max-timestamp loads below follow the same pattern.
     */
    override fun loadDbAccountsMaxTimestamp(): Single<Long> =
        db.accountDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbAccountNotificationsSettingsMaxTimestamp(): Single<Long> =
        db.accountNotificationsSettingsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbAccountPrivacySettingsMaxTimestamp(): Single<Long> =
        db.accountPrivacySettingsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbAccountProductsMaxTimestamp(): Single<Long> =
        db.accountProductDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbFamilyMembersMaxTimestamp(): Single<Long> =
        db.familyMemberDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbActivitiesConfigurationsMaxTimestamp(): Single<Long> =
        db.activityConfigurationDao().single(0L) { loadMaxTimestamp() }

    /**
     * The timestamp is scoped to one company. A company with no banners yet reports 0L.
     */
    override fun loadDbBannersMaxTimestamp(companyId: Long): Single<Long> =
        db.bannerDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbClassBookingsMaxTimestamp(): Single<Long> =
        db.classBookingDao().single(0L) { loadMaxTimestamp() }

    // Bookings are kept as class bookings (see saveDbBookings), so they share its timestamp.
    override fun loadDbBookingsMaxTimestamp(): Single<Long> = loadDbClassBookingsMaxTimestamp()

    /**
     * The timestamp is per company, like the other loads that take a companyId.
     */
    override fun loadDbClassesMaxTimestamp(companyId: Long): Single<Long> =
        db.classesDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbClassesParticipantsMaxTimestamp(): Single<Long> =
        db.classesParticipantsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClassesTagMaxTimestamp(): Single<Long> =
        db.classesTagDao().single(0L) { loadMaxTimestamp() }

    /**
     * Class types are also tracked per company.
     */
    override fun loadDbClassesTypesMaxTimestamp(companyId: Long): Single<Long> =
        db.classesTypeDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbClassesTypesRatingSummariesMaxTimestamp(): Single<Long> =
        db.classesTypesRatingSummariesDao().single(0L) { loadMaxTimestamp() }


    override fun loadDbClassesTypeTagMaxTimestamp(): Single<Long> =
        db.classesTypeTagDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClassesRatingMaxTimestamp(): Single<Long> =
        db.classesRatingDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClassesVisitsMaxTimestamp(): Single<Long> =
        db.classesVisitsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClubsMaxTimestamp(): Single<Long> =
        db.clubDao().single(0L) { loadMaxTimestamp() }

    /**
     * The club limits' timestamp is scoped to a company.
     */
    override fun loadDbClubLimitsMaxTimestamp(companyId: Long): Single<Long> =
        db.clubLimitDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbClubsPhotosMaxTimestamp(companyId: Long): Single<Long> =
        db.clubPhotoDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbCompaniesMaxTimestamp(): Single<Long> =
        db.companyDao().single(0L) { loadMaxTimestamp() }

    /**
     * The contacts' timestamp is scoped to a company.
     */
    override fun loadDbContactsMaxTimestamp(companyId: Long): Single<Long> =
        db.contactDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbContractChargesMaxTimestamp(): Single<Long> =
        db.contractChargeDao().single(0L) { loadMaxTimestamp() }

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
     * Opening hours and their exceptions each have their own per-company timestamp.
     */
    override fun loadDbOpeningHoursMaxTimestamp(companyId: Long): Single<Long> =
        db.openingHoursDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbOpeningHoursExceptionsMaxTimestamp(companyId: Long): Single<Long> =
        db.openingHoursExceptionsDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbPaymentPlansMaxTimestamp(): Single<Long> =
        db.paymentPlanDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbPerfectScoreLevelsMaxTimestamp(): Single<Long> =
        db.perfectScoreLevelDao().single(0L) { loadMaxTimestamp() }

    /**
     * Personal training bookings have a single global timestamp, while the types below are per
     * company.
     */
    override fun loadDbPersonalTrainingBookingsMaxTimestamp(): Single<Long> =
        db.personalTrainingBookingsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbPersonalTrainingTypesMaxTimestamp(companyId: Long): Single<Long> =
        db.personalTrainingTypesDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbProductsMaxTimestamp(): Single<Long> =
        db.productDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbProductsCategoriesMaxTimestamp(): Single<Long> =
        db.productCategoryDao().single(0L) { loadMaxTimestamp() }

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
     * The trainers' timestamp is per company, and so are trainer-club links and skills.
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

    /**
     * The skills' timestamp is scoped to one company.
     */
    override fun loadDbTrainersSkillsMaxTimestamp(companyId: Long): Single<Long> =
        db.trainerSkillDao().single(0L) { loadMaxTimestamp(companyId) }

    /**
     * Each clear runs the DAO's clear inside a transaction on io when subscribed. Building the
     * Completable alone deletes nothing.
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
     * Removes one reminder passed as an object. Which row matches is decided by the DAO's delete
     * rule.
     */
    override fun deleteDbClassReminder(reminder: DbClassReminder): Completable =
        db.classReminderDao().completable { deleteReminder(reminder) }

    override fun clearDbClassesReminderSettings(): Completable =
        db.classReminderSettingsDao().completable { clear() }

    override fun clearDbClassesTags(): Completable =
        db.classesTagDao().completable { clear() }

    override fun clearDbClassesTypes(): Completable =
        db.classesTypeDao().completable { clear() }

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
     * Deletes pending orders by paymentId, the key used for this table here.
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

    /**
     * Clearing this table makes rateAppPromptSettingsS yield an empty Optional again.
     */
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
     * concatArray subscribes to each Completable only after the previous one has completed, and an
     * error stops the rest. Every clearX() is called now, but each one only deletes when its turn
     * comes. clearUserData runs last and in turn ends with clearMembershipData.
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
     * This runs as the last step of clearAllData or on its own. Either way it finishes with
     * clearMembershipData, so membership tables are cleared after these user tables.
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
     * This is the innermost of the three chained clears. Any error is logged through logDbCall
     * under this name before propagating to clearUserData and clearAllData.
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
     * These run in sequence without logDbCall. Classes and personal training bookings use the
     * 7-day cutoff, and notifications use 183 days.
     */
    override fun clearOutdatedEntities(currentTime: Instant): Completable = Completable.concatArray(
        clearOutdatedClasses(currentTime),
        clearOutdatedPersonalTrainingBookings(currentTime),
        clearOutdatedPushNotifications(currentTime)
    )

    /**
     * The cutoff text is computed when the Completable runs, but from the currentTime passed in,
     * not from the clock at that moment.
     */
    private fun clearOutdatedClasses(currentTime: Instant) = db.classesDao().completable {
        clearOutdated(outdatedThreshold(currentTime, threshold))
    }

    /**
     * Uses the same threshold as classes, so both tables are pruned at the same age.
     */
    private fun clearOutdatedPersonalTrainingBookings(currentTime: Instant) =
            db.personalTrainingBookingsDao().completable {
        clearOutdated(outdatedThreshold(currentTime, threshold))
    }

    /** Removes notifications older than 183 days */
    private fun clearOutdatedPushNotifications(currentTime: Instant) =
            db.pushNotificationDao().completable {
        clearOutdated(outdatedThreshold(currentTime, 183))
    }

    /**
     * Subtracts the given number of whole days from currentTime and renders the result in the zone
     * from DI as ZonedDateTime text, with offset and zone id. With days = 7, the text denotes the
     * instant seven days before currentTime. The DAO query compares rows against this string.
     */
    private fun outdatedThreshold(currentTime: Instant, days: Long): String {
        return currentTime
                .minus(days, ChronoUnit.DAYS)
                .atZone(DI.provideTimeZoneId())
                .toString()
    }

    /**
     * Runs one clearDeleted step per table in sequence, mixing private helpers that wrap the DAO
     * in completable with overrides that return the DAO's Completable directly. An error in one
     * table stops the remaining ones.
     */
    override fun clearAllDeletedData(): Completable = Completable.concatArray(
        clearDeletedAccounts(),
        clearDeletedAccountPrivacySettings(),
        clearDeletedAccountNotificationsSettings(),
        clearDeletedAccountsProducts(),
        clearDeletedActivityConfiguration(),
        clearDeletedBanners(),
        clearDeletedClassesBookings(),
        clearDeletedDbCompanies(),
        clearDeletedDbContractCharges(),
        clearDeletedClasses(),
        clearDeletedClassesParticipants(),
        clearDeletedClassesTags(),
        clearDeletedClassesTypes(),
        clearDeletedDbClassesTypeTags(),
        clearDeletedClubs(),
        clearDeletedClubLimits(),
        clearDeletedClubsPhotos(),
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

    /**
     * Goes through completable, so the DAO call runs in a transaction on io.
     */
    private fun clearDeletedDbClassesTypeTags(): Completable =
            db.classesTypeTagDao().completable { clearDeleted() }

  /**
   * Lists every entity table Room creates. Version 54 has to match the newest migration added in
   * the db field. exportSchema = false means Room writes no schema file at build time.
   */
  @Database(
      entities = [DbActivityConfiguration::class, DbAccount::class, DbAccountNotificationsSettings::class,
        DbAccountPrivacySettings::class, DbAccountProduct::class, DbBanner::class, DbClasses::class,
        DbClassBooking::class, DbClassReminder::class, DbClassReminderDialogSettings::class,
        DbClassesParticipant::class, DbClassesRating::class, DbClassesTag::class, DbClassesType::class,
        DbClassesTypeTag::class, DbClassesTypesRatingSummary::class, DbClassesVisit::class, DbClub::class,
        DbClubLimit::class, DbClubPhoto::class, DbCompany::class, DbContact::class, DbEquipment::class,
        DbFamilyMember::class, DbFavouriteClassType::class, DbFavouriteClub::class, DbFavouriteTrainer::class,
        DbFavouritesSettings::class, DbFeatureSetting::class, DbGoal::class, DbGoalProgress::class,
        DbOpeningHours::class, DbOpeningHoursExceptions::class, DbPaymentPlan::class, DbPendingOrder::class,
        DbPerfectScore::class, DbPerfectScoreLevel::class, DbPerfectScoreSettings::class,
        DbPersonalTrainingType::class, DbPersonalTrainingBooking::class, DbProductCategory::class,
        DbProductClub::class, DbProduct::class, DbProductPaymentPlan::class, DbProductProductCategory::class,
        DbPushNotification::class, DbRateAppPromptSettings::class, DbRemoteAccount::class,
        DbRemoteAccountContract::class, DbReferralsRule::class, DbReferralsPrize::class, DbTimelineActivity::class,
        DbTimelineActivityStat::class, DbTrackingService::class, DbTrackingServiceActivity::class,
        DbTrackingServiceConnection::class, DbTrainer::class, DbTrainerClub::class, DbTrainerSkill::class,
        DbContractCharge::class, DbUrl::class],
      version = 54,
      exportSchema = false
  )
  /**
   * RoomConverters supplies the conversions for column types that Room cannot store directly,
   * across all DAOs of this database.
   */
  @TypeConverters(RoomConverters::class)
  abstract class DB : RoomDatabase() {
    // Room generates the body of each accessor. The methods below are all the ways this class
    // reaches the tables.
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
   * These overrides return the DAO's own Completable, so the work runs without the transaction and
   * io scheduler that completable adds. The DAO decides its thread.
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
   * The private helpers wrap the DAO's clearDeleted in completable and are used only by
   * clearAllDeletedData.
   */
  private fun clearDeletedDbCompanies(): Completable = db.companyDao().completable { clearDeleted() }
  private fun clearDeletedDbContacts(): Completable = db.contactDao().completable { clearDeleted() }
  private fun clearDeletedDbContractCharges(): Completable = db.contractChargeDao().completable { clearDeleted() }
  private fun clearDeletedDbEquipment(): Completable = db.equipmentDao().completable { clearDeleted() }
  private fun clearDeletedDbFamilyMembers(): Completable = db.familyMemberDao().completable { clearDeleted() }
  private fun clearDeletedDbFavouriteClasses(): Completable = db.favouriteClassesDao().completable { clearDeleted() }
  private fun clearDeletedDbFavouriteClubs(): Completable = db.favouriteClubDao().completable { clearDeleted() }
  private fun clearDeletedDbFavouriteTrainers(): Completable = db.favouriteTrainerDao().completable { clearDeleted() }
  /**
   * Like the overrides above, this one returns the DAO Completable directly.
   */
  override fun clearDeletedFavouriteSettings(): Completable = db.favouritesSettingsDao().clearDeleted()
  override fun clearDeletedFeatureSettings(): Completable = db.featureSettingsDao().clearDeleted()
  private fun clearDeletedDbGoals(): Completable = db.goalDao().completable { clearDeleted() }
  private fun clearDeletedDbGoalsProgresses(): Completable = db.goalProgressDao().completable { clearDeleted() }
  private fun clearDeletedDbOpeningHours(): Completable = db.openingHoursDao().completable { clearDeleted() }
  private fun clearDeletedDbOpeningHoursExceptions(): Completable = db.openingHoursExceptionsDao().completable { clearDeleted() }
  override fun clearDeletedPaymentPlans(): Completable = db.paymentPlanDao().clearDeleted()
  /**
   * Pending orders marked deleted are cleared through the DAO's own Completable.
   */
  override fun clearDeleteddPendingOrders(): Completable = db.pendingOrderDao().clearDeleted()
  override fun clearDeletedPerfectScores(): Completable = db.perfectScoreDao().clearDeleted()
  private fun clearDeletedDbPerfectScoreLevels(): Completable = db.perfectScoreLevelDao().completable { clearDeleted() }
  override fun clearDeletedPerfectScoresSettings(): Completable = db.perfectScoreSettingsDao().clearDeleted()
  private fun clearDeletedDbPersonalTrainingBookings(): Completable = db.personalTrainingBookingsDao().completable { clearDeleted() }
  private fun clearDeletedDbPersonalTrainingTypes(): Completable = db.personalTrainingTypesDao().completable { clearDeleted() }
  private fun clearDeletedDbProducts(): Completable = db.productDao().completable { clearDeleted() }
  private fun clearDeletedDbProductsCategories(): Completable = db.productCategoryDao().completable { clearDeleted() }
  private fun clearDeletedDbProductsClubs(): Completable = db.productClubDao().completable { clearDeleted() }
  private fun clearDeletedDbProductProductCategories(): Completable = db.productProductCategoryDao().completable { clearDeleted() }
  private fun clearDeletedDbProductPaymentPlans(): Completable = db.productPaymentPlanDao().completable { clearDeleted() }
  private fun clearDeletedDbPushNotifications(): Completable = db.pushNotificationDao().completable { clearDeleted() }
  /**
   * Returns the DAO's Completable without a transaction wrapper.
   */
  override fun clearDeletedRateAppPromptSettings(): Completable = db.rateAppPromptSettingsDao().clearDeleted()
  private fun clearDeletedDbReferralsPrizes(): Completable = db.referralsPrizeDao().completable { clearDeleted() }
  private fun clearDeletedDbReferralsRules(): Completable = db.referralsRuleDao().completable { clearDeleted() }
  private fun clearDeletedDbRemoteAccounts(): Completable = db.remoteAccountDao().completable { clearDeleted() }
  private fun clearDeletedDbRemoteAccountContracts(): Completable = db.remoteAccountContractDao().completable { clearDeleted() }
  private fun clearDeletedDbTimelineActivities(): Completable = db.timelineActivitiesDao().completable { clearDeleted() }
  private fun clearDeletedDbTimelineActivitiesStats(): Completable = db.timelineActivitiesStatsDao().completable { clearDeleted() }
  private fun clearDeletedDbTrackingServices(): Completable = db.trackingServiceDao().completable { clearDeleted() }
  private fun clearDeletedDbTrackingServicesActivities(): Completable = db.trackingServiceActivityDao().completable { clearDeleted() }
  private fun clearDeletedDbTrackingServicesConnections(): Completable = db.trackingServiceConnectionDao().completable { clearDeleted() }
  private fun clearDeletedDbTrainers(): Completable = db.trainerDao().completable { clearDeleted() }
  private fun clearDeletedDbTrainersClubs(): Completable = db.trainerClubDao().completable { clearDeleted() }
  private fun clearDeletedDbTrainersSkills(): Completable = db.trainerSkillDao().completable { clearDeleted() }
  private fun clearDeletedDbUrls(): Completable = db.urlDao().completable { clearDeleted() }

  /**
   * Updates one notification inside a transaction on io. pushNotificationS and pushNotificationsS
   * see the change when they next emit.
   */
  override fun markNotificationAsRead(id: Long): Completable =
      db.pushNotificationDao().completable { markAsRead(id) }

  /**
   * Marks every stored notification in one DAO call and one transaction.
   */
  override fun markAllNotificationsAsRead(): Completable =
      db.pushNotificationDao().completable { markAllAsRead() }

  @Throws(IOException::class)
  override fun close() = db.close()

  // Runs the block inside a Room transaction on the io scheduler.
  private fun <D> D.completable(block: D.() -> Unit): Completable {
    // fromAction defers the block until subscription. runInTransaction commits only if the block
    // returns normally, and otherwise rolls back and rethrows, so the exception reaches the
    // subscriber as onError.
    return Completable
        .fromAction { db.runInTransaction { block() } }
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
  }

  /**
   * block() is called at once to build the Maybe, but the query runs on subscription.
   * toSingle(empty) turns a Maybe that completes without a value into empty, for example 0L for
   * the max timestamps.
   */
  private fun <D, E> D.single(empty: E, block: D.() -> Maybe<E>): Single<E> {
    return block()
        .toSingle(empty)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
  }

  /**
   * Fixes the fallback to emptyList(), so a Maybe that completes without a list yields an empty
   * list rather than an error.
   */
  private fun <D, E> D.singleList(block: D.() -> Maybe<List<E>>): Single<List<E>> {
    return single(emptyList(), block)
  }

  /**
   * An empty list completes at once without touching the database; any other list goes to block.
   */
  private fun <T> doIfNotEmpty(items: List<T>, block: (List<T>) -> Completable): Completable =
      if (items.isEmpty()) Completable.complete() else block(items)

  /**
   * A constraint failure is passed on wrapped with the name of the operation and the data it was
   * writing, so the log shows which rows broke it; other errors pass unchanged.
   */
  private fun Completable.wrapConstraintError(operation: String, data: Any?): Completable =
      onErrorResumeNext { error ->
        Completable.error(
            if (error is SQLiteConstraintException) SQLiteConstraintException("$operation failed for $data: ${error.message}")
            else error)
      }

  // Logs when the call completes and when it fails.
  private fun Completable.logDbCall(name: String): Completable =
      doOnComplete { log("$name completed") }
          .doOnError { log("$name failed: ${it.message}") }

  /**
   * Builds the details of the club from the three groups that clubDetailsS combines; a club with
   * no stored limit gets DEFAULT_CLUB_LIMIT.
   */
  private fun combineLatestFunction(clubId: Long) =
      Function3<Quadruple<List<DbClub>, List<DbClassesTag>, List<Trainer>, List<String>>,
          Quadruple<List<DbOpeningHours>, List<DbOpeningHoursExceptions>, List<DbUrl>, List<DbEquipment>>,
          Triple<List<DbContact>, List<DbClubLimit>, List<Long>>,
          ClubDetails> { (club, classesTags, trainers, photos), (openingHours, openingHoursExceptions, urls, equipment),
                         (contacts, limits, favouriteClubsIds) ->
        ClubDetails(club.firstOrNull(), classesTags, trainers, photos, openingHours, openingHoursExceptions, urls,
            equipment, contacts, limits.firstOrNull() ?: DEFAULT_CLUB_LIMIT, clubId in favouriteClubsIds)
      }

  // The first goal, the latest one, with its progress rows; no goal gives an empty Optional.
  private fun goalWithProgressesCombineFunction(): (List<DbGoal>, List<DbGoalProgress>) -> Optional<GoalWithProgresses> =
      { goals, progresses ->
        goals.firstOrNull()
            ?.let { goal -> GoalWithProgresses(goal, progresses.filter { it.goalId == goal.id }) }
            .getOptional()
      }
}
