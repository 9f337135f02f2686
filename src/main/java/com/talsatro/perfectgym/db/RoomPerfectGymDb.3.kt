package com.talsatro.perfectgym.db

import android.content.Context
import com.talsatro.perfectgym.appmodel.ClassesFilter
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountPrivacySettings
import com.talsatro.perfectgym.data.DbBanner
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.data.DbPaymentPlan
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
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapOptionalToDbResult
import com.talsatro.perfectgym.util.mapToDbResult

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Instant

class RoomPerfectGymDb(context: Context) : PerfectGymDb {

    private val db: DB

    /**
     * Each save skips the database entirely for an empty list; a constraint failure is wrapped
     * with the method name and the rows that were being inserted.
     */
    override fun saveDbRemoteAccountContracts(
        remoteAccountContracts: List<DbRemoteAccountContract>
    ): Completable =
        doIfNotEmpty(remoteAccountContracts) {
            db.remoteAccountContractDao().completable { insertAll(it) }.wrapConstraintError("saveDbRemoteAccountContracts", it)
        }

    override fun saveDbRemotePaymentPlans(remotePaymentPlans: List<DbPaymentPlan>): Completable =
        doIfNotEmpty(remotePaymentPlans) {
            db.paymentPlanDao().completable { insertAll(it) }.wrapConstraintError("saveDbPaymentPlans", it)
        }

    override fun saveDbTimelineActivities(timelineActivities: List<DbTimelineActivity>): Completable =
        doIfNotEmpty(timelineActivities) {
            db.timelineActivitiesDao().completable { insertAll(it) }.wrapConstraintError("saveDbTimelineActivities", it)
        }


    override fun saveDbTimelineActivitiesStats(timelineActivitiesStats: List<DbTimelineActivityStat>): Completable =
        doIfNotEmpty(timelineActivitiesStats) {
            db.timelineActivitiesStatsDao().completable { insertAll(it) }.wrapConstraintError("saveDbTimelineActivitiesStats", it)
        }

    override fun saveDbTrackingServices(trackingServices: List<DbTrackingService>): Completable =
        doIfNotEmpty(trackingServices) {
            db.trackingServiceDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrackingServices", it)
        }

    override fun saveDbTrackingServicesActivities(trackingServicesActivities: List<DbTrackingServiceActivity>): Completable =
        doIfNotEmpty(trackingServicesActivities) {
            db.trackingServiceActivityDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrackingServicesActivities", it)
        }

    override fun saveDbTrackingServicesConnections(trackingServicesConnections: List<DbTrackingServiceConnection>): Completable =
        doIfNotEmpty(trackingServicesConnections) {
            db.trackingServiceConnectionDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrackingServicesConnections", it)
        }

    override fun saveDbTrainers(trainers: List<DbTrainer>): Completable =
        doIfNotEmpty(trainers) {
            db.trainerDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrainers", it)
        }

    override fun saveDbTrainersClubs(trainersClubs: List<DbTrainerClub>): Completable =
        doIfNotEmpty(trainersClubs) {
            db.trainerClubDao().completable { insertAll(it) }.wrapConstraintError("saveDbTrainersClubs", it)
        }

    override fun saveDbUrls(urls: List<DbUrl>): Completable =
        doIfNotEmpty(urls) {
            db.urlDao().completable { insertAll(it) }.wrapConstraintError("saveDbUrls", it)
        }

    /**
     * Unlike the other save methods this one has no empty-list guard, so an empty skills list
     * still reaches the DAO insert.
     */
    override fun saveDbTrainersSkills(skills: List<DbTrainerSkill>): Completable =
        db
            .trainerSkillDao()
            .completable { insert(skills) }
            .wrapConstraintError("saveDbPtTrainersSkills", skills)

    /**
     * Work is subscribed on and observed on the io scheduler, so downstream operators also run off
     * the main thread; callers that touch the UI must switch threads themselves.
     */
    override fun bannersS(companyId: Long): Observable<DbLoadResult<List<DbBanner>>> =
        db
            .bannerDao()
            .loadBanner(companyId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun boughtProductsS(now: Instant): Observable<DbLoadResult<List<BoughtProduct>>> =
        db
            .accountProductDao()
            .boughtProductsS(now)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun classBookingsS(): Observable<DbLoadResult<List<DbClassBooking>>> =
        db
            .classBookingDao()
            .classBookingsS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * A one-time existence check that completes after one answer, while the methods ending in S
     * keep emitting as the tables change.
     */
    override fun doClassBookingExist(bookingId: Long): Single<Boolean> =
        db
            .classBookingDao()
            .bookingExists(bookingId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * This is a one-shot Single without the explicit io schedulers used by the streams; threading
     * is left to the singleList helper.
     */
    override fun loadDbClassReminders(): Single<List<DbClassReminder>> =
        db
            .classReminderDao()
            .singleList { loadAll() }

    /**
     * The branches are checked in order: a null club list means no club restriction, an empty list
     * means nothing is selected and yields one empty result without querying, and only then is the
     * tag considered.
     */
    override fun classesDetailsS(filter: ClassesFilter): Observable<DbLoadResult<List<ClassesDetails>>> {
        val query = when {
            filter.selectedClubsIds == null -> db.classesDao().load(from = filter.from, to = filter.to)
            // Observable.just emits once and completes, so this branch does not track later
            // database changes the way the DAO queries do.
            filter.selectedClubsIds.isEmpty() -> Observable.just(emptyList())
            filter.tag != null -> {
                // A tag filter queries a single club, so a tag combined with several clubs is
                // rejected with IllegalArgumentException when the stream is built, not inside it.
                require(filter.selectedClubsIds.count() == 1) { "Incorrect classes filter selectedClubsIds must have 1 element" }
                db.classesDao().load(from = filter.from, to = filter.to,
                        classesTagId = filter.tag.id, clubId = filter.selectedClubsIds[0])
            }
            else -> db.classesDao().loadFromClubs(from = filter.from, to = filter.to,
                    clubsIds = filter.selectedClubsIds)

        }
        // Every branch is mapped to a load result the same way, so the empty-selection branch
        // reports an empty list rather than an error.
        return query.mapToDbResult().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * The query returns a list; only its first element is used, and an empty list becomes an
     * absent Optional that mapOptionalToDbResult turns into the load result.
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
     * Unlike the other loads, this returns the raw Optional without a DbLoadResult wrapper, so an
     * absent club is an empty Optional rather than a result state.
     */
    override fun clubS(clubId: Long): Observable<Optional<DbClub>> {
        return db.clubDao().load(clubId)
                .map { getOptional(it.firstOrNull()) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    override fun accountNotificationSettingsS(): Observable<DbLoadResult<DbAccountNotificationsSettings>> =
        db
            .accountNotificationsSettingsDao()
            .accountNotificationSettingsS()
            .map { getOptional(it.firstOrNull()) }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun accountPrivacySettingsS(): Observable<DbLoadResult<DbAccountPrivacySettings>> =
        db
            .accountPrivacySettingsDao()
            .privacySettingsS()
            .map { getOptional(it.firstOrNull()) }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun classParticipantsS(classesId: Long): Observable<DbLoadResult<List<DbClassesParticipant>>> =
        db
            .classesParticipantsDao()
            .load(classesId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun classReminderSettingsS(): Observable<DbLoadResult<DbClassReminderDialogSettings>> =
        db
            .classReminderSettingsDao()
            .classReminderSettingsS()
            .map { it.firstOrNull() ?: DbClassReminderDialogSettings(true) }
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun familyMembersS(companyId: Long, now: Instant): Observable<DbLoadResult<List<DbFamilyMember>>> =
        db
            .familyMemberDao()
            .load(companyId, now)
            .startWith(emptyList<DbFamilyMember>())
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun availableProductsInClubS(clubId: Long): Observable<DbLoadResult<List<AvailableProduct>>> =
        db
            .productDao()
            .loadAvailableProductsWithCategories(clubId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun clubsS(): Observable<DbLoadResult<List<DbClub>>> =
        db
            .clubDao()
            .clubsS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

}
