package com.talsatro.perfectgym.db

import android.content.Context

import androidx.room.Room

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountPrivacySettings
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbBanner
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
import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.Trainer
import com.talsatro.perfectgym.profile.contracts.contractStatusNames

import io.reactivex.Completable

class RoomPerfectGymDb(
        context: Context,
        name: String = "perfect-gym-db",
        inMemory: Boolean = false
) : PerfectGymDb {

    companion object {
        /**
         * This is a placeholder settings row with zero id and every flag false, kept for lookups
         * that find no stored settings.
         */
        private val DEFAULT_FAVOURITES_SETTINGS = DbFavouritesSettings(0L, false, false, false)
        /**
         * This is a placeholder limit row with zero numeric fields, a null field and false, kept
         * for clubs that have no stored limit.
         */
        private val DEFAULT_CLUB_LIMIT = DbClubLimit(0L, 0L, 0L, null, 0L, false)
    }

    /**
     * An in-memory database is built without migrations. A file-backed one runs the listed steps
     * from schema 39 upward in sequence. Any other gap, including a version older than 39 or a
     * downgrade, falls back to a destructive migration that drops every table, so cached rows are
     * lost instead of the open failing.
     */
    private val db: DB = if (inMemory) Room.inMemoryDatabaseBuilder(context, DB::class.java).build()
    else Room.databaseBuilder(context, DB::class.java, name)
            .addMigrations(MIGRATION_39_40, MIGRATION_40_41,
                    MIGRATION_41_42, MIGRATION_42_43, MIGRATION_43_44,
                    MIGRATION_44_45, MIGRATION_45_46, MIGRATION_46_47,
                    MIGRATION_47_48, MIGRATION_48_49, MIGRATION_49_50,
                    MIGRATION_50_51, MIGRATION_51_52, MIGRATION_52_53,
                    MIGRATION_53_54).fallbackToDestructiveMigration().build()

    /**
     * Trainers are ordered by display name through the collator from DI, so sorting follows its
     * locale rules rather than raw character codes. A collator is fetched on every comparison, and
     * null trainers are passed on as null names.
     */
    private val trainerComparator = Comparator<Trainer> { trainer, trainer1 ->
        DI.provideCollator().compare(trainer?.displayName, trainer1?.displayName)
    }

    // Orders contracts by the position of their status in contractStatusNames
    private val contractsComparator = Comparator<RemoteAccountContract> { contract, contract1 ->
        contractStatusNames.indexOf(contract.status) - contractStatusNames.indexOf(contract1.status)
    }

    /**
     * doIfNotEmpty guards every list save, so an empty list never opens a DAO call. Each save runs
     * inside a Completable, and a constraint failure is wrapped with the operation name and the
     * offending items so the log shows which rows broke it.
     */
    override fun saveDbFamilyMembers(members: List<DbFamilyMember>): Completable = doIfNotEmpty(members) { items ->
        completable(db.familyMemberDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbFamilyMembers", items)
    }

    override fun saveDbActivitiesConfigurations(activitiesConfigurations: List<DbActivityConfiguration>): Completable = doIfNotEmpty(activitiesConfigurations) { items ->
        completable(db.activityConfigurationDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbActivitiesConfigurations", items)
    }

    override fun saveDbBanners(banners: List<DbBanner>): Completable = doIfNotEmpty(banners) { items ->
        completable(db.bannerDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbBanners", items)
    }

    override fun saveDbClassBookings(bookings: List<DbClassBooking>): Completable = doIfNotEmpty(bookings) { items ->
        completable(db.classBookingDao()) {
            // This tag is "saveDbBookings", not the method name, so search logs for that string.
            insertAll(items)
        }.wrapConstraintError("saveDbBookings", items)
    }

    /**
     * A single reminder has no empty check and is always inserted. A constraint error carries the
     * tag "saveDbClassReminders".
     */
    override fun saveDbClassReminder(reminder: DbClassReminder): Completable = completable(db.classReminderDao()) {
        insert(reminder)
    }.wrapConstraintError("saveDbClassReminders", reminder)

    override fun saveDbClassReminderSettings(settings: DbClassReminderDialogSettings): Completable =
            completable(db.classReminderSettingsDao()) {
                insert(settings)
            }.wrapConstraintError("saveDbClassReminderSettings", settings)

    override fun saveDbCompanies(companies: List<DbCompany>): Completable = doIfNotEmpty(companies) { items ->
        completable(db.companyDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbCompanies", items)
    }

    override fun saveDbContacts(contacts: List<DbContact>): Completable = doIfNotEmpty(contacts) { items ->
        completable(db.contactDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbContacts", items)
    }

    override fun saveDbClasses(classes: List<DbClasses>): Completable = doIfNotEmpty(classes) { items ->
        completable(db.classesDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClasses", items)
    }

    override fun saveDbClassesParticipants(classesParticipants: List<DbClassesParticipant>): Completable = doIfNotEmpty(classesParticipants) { items ->
        completable(db.classesParticipantsDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesParticipants", items)
    }

    override fun saveDbClassesRatings(classesRatings: List<DbClassesRating>): Completable = doIfNotEmpty(classesRatings) { items ->
        completable(db.classesRatingDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesRatings", items)
    }

    override fun saveDbClassesTags(classesTags: List<DbClassesTag>): Completable = doIfNotEmpty(classesTags) { items ->
        completable(db.classesTagDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesTags", items)
    }

    override fun saveDbClassesTypes(classesTypes: List<DbClassesType>): Completable = doIfNotEmpty(classesTypes) { items ->
        completable(db.classesTypeDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesTypes", items)
    }

    override fun saveDbClassesTypesRatingSummaries(classesTypesRatingSummaries: List<DbClassesTypesRatingSummary>): Completable = doIfNotEmpty(classesTypesRatingSummaries) { items ->
        completable(db.classesTypesRatingSummariesDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesTypesRatingSummaries", items)
    }

    override fun saveDbClassesTypesTags(classesTypesTags: List<DbClassesTypeTag>): Completable = doIfNotEmpty(classesTypesTags) { items ->
        completable(db.classesTypeTagDao()) {
            // This log tag is singular ("TypeTags") while the method name says "TypesTags".
            insertAll(items)
        }.wrapConstraintError("saveDbClassesTypeTags", items)
    }

    override fun saveDbClassesVisits(classesVisits: List<DbClassesVisit>): Completable = doIfNotEmpty(classesVisits) { items ->
        completable(db.classesVisitsDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClassesVisits", items)
    }

    override fun saveDbClubs(clubs: List<DbClub>): Completable = doIfNotEmpty(clubs) { items ->
        completable(db.clubDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClubs", items)
    }

    override fun saveDbClubsLimits(clubLimits: List<DbClubLimit>): Completable = doIfNotEmpty(clubLimits) { items ->
        completable(db.clubLimitDao()) {
            // This log tag is "saveDbClubLimits", which differs from the method name.
            insertAll(items)
        }.wrapConstraintError("saveDbClubLimits", items)
    }

    override fun saveDbClubsPhotos(clubsPhotos: List<DbClubPhoto>): Completable = doIfNotEmpty(clubsPhotos) { items ->
        completable(db.clubPhotoDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbClubsPhotos", items)
    }

    override fun saveDbAccounts(accounts: List<DbAccount>): Completable = doIfNotEmpty(accounts) { items ->
        completable(db.accountDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbAccounts", items)
    }

    override fun saveDbAccountNotificationsSettings(settings: List<DbAccountNotificationsSettings>): Completable = doIfNotEmpty(settings) { items ->
        completable(db.accountNotificationsSettingsDao()) {
            // Here the whole list goes to insert, not insertAll. The notifications settings DAO
            // takes a list in insert.
            insert(items)
        }.wrapConstraintError("saveDbAccountNotificationsSettings", items)
    }

    override fun saveDbAccountProducts(accountProducts: List<DbAccountProduct>): Completable = doIfNotEmpty(accountProducts) { items ->
        completable(db.accountProductDao()) {
            insertAll(items)
        }.wrapConstraintError("saveDbAccountProducts", items)
    }

    override fun saveDbAccountPrivacySettings(settings: List<DbAccountPrivacySettings>): Completable = doIfNotEmpty(settings) { items ->
        completable(db.accountPrivacySettingsDao()) {
            // Like the notifications settings, the privacy settings list is passed to insert as a
            // whole.
            insert(items)
        }.wrapConstraintError("saveDbAccountPrivacySettings", items)
    }

}
