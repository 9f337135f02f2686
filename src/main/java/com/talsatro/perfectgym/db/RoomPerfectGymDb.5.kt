package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRateAppPromptSettings
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TimelineActivityDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.Trainer
import com.talsatro.perfectgym.profile.contracts.getContractStatusNames
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapOptionalToDbResult
import com.talsatro.perfectgym.util.mapToDbResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.util.Comparator

class RoomPerfectGymDb(private val db: DB, private val contractsComparator: Comparator<RemoteAccountContract>) : PerfectGymDb {

    /**
     * Only the first matching row is used; no row becomes an empty optional that
     * mapOptionalToDbResult turns into a not-found style result instead of an error.
     */
    override fun trainerS(trainerId: Long): Observable<DbLoadResult<Trainer>> =
        db.trainerDao().trainerS(trainerId)
            .map { it.firstOrNull().getOptional() }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun trainersInClubS(clubId: Long): Observable<DbLoadResult<List<Trainer>>> =
        db.trainerDao().trainersInClubS(clubId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Starting with an empty list gives subscribers an immediate empty Success, so a consumer
     * cannot tell "not loaded yet" from "company has no trainers" by the first item alone.
     */
    override fun trainersInCompanyS(companyId: Long): Observable<DbLoadResult<List<Trainer>>> =
        db.trainerDao().trainersInCompanyS(companyId)
            .startWith(emptyList<Trainer>())
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun loadDbTrainersSkillsInCompany(companyId: Long): Observable<DbLoadResult<List<DbTrainerSkill>>> =
        db.trainerSkillDao().trainerSkillsInCompanyS(companyId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun pushNotificationS(id: Long): Observable<DbLoadResult<DbPushNotification>> =
        db.pushNotificationDao().pushNotificationS(id)
            .map { it.firstOrNull().getOptional() }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun pushNotificationsS(): Observable<DbLoadResult<List<DbPushNotification>>> =
        db.pushNotificationDao().pushNotificationsS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun productCategoriesForCompanyS(companyId: Long): Observable<DbLoadResult<List<DbProductCategory>>> =
        db.productCategoryDao().productCategoriesS(companyId)
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun rateAppPromptSettingsS(): Observable<DbLoadResult<DbRateAppPromptSettings>> =
        db.rateAppPromptSettingsDao().load()
            .map { it.firstOrNull().getOptional() }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Emits only after both prize and rule queries have produced a first list, then again whenever
     * either one changes.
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
     * With no company id, no query runs and a single empty Success is emitted, after which the
     * stream completes instead of watching the table. With an id, the cutoff is the currentTime
     * passed in, so rows do not move out of "upcoming" as time passes while the stream is open.
     */
    override fun upcomingClassesDetailsS(currentTime: Instant, companyId: Long?): Observable<DbLoadResult<List<FullClassesDetails>>> =
        (if (companyId == null) Observable.just<DbLoadResult<List<FullClassesDetails>>>(DbLoadResult.Success(emptyList()))
        else db.classesDao().loadUpcoming(currentTime, companyId).mapToDbResult())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * Sorting happens on every emission, before the empty seed is added, so the seed itself is
     * never sorted. Only contracts whose status is in getContractStatusNames() are loaded. The
     * empty list is emitted first, so subscribers receive an empty Success before the query
     * returns.
     */
    override fun remoteAccountContractsS(): Observable<DbLoadResult<List<RemoteAccountContract>>> =
        db.remoteAccountContractDao()
            .loadByStatuses(getContractStatusNames())
            .map { it.sortedWith(contractsComparator) }
            .startWith(emptyList<RemoteAccountContract>())
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * As with contracts, the empty seed makes the first emission always an empty Success.
     */
    override fun remoteAccountsDetailsS(): Observable<DbLoadResult<List<RemoteAccountDetails>>> =
        db.remoteAccountDao()
            .remoteAccountsDetailsS()
            .startWith(emptyList<RemoteAccountDetails>())
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun unratedClassesVisitsS(): Observable<DbLoadResult<List<DbClassesVisit>>> =
        db.classesVisitsDao().loadUnratedClassesVisits()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * combineLatest re-emits whenever either the activities or the whole stats table changes, and
     * every emission rescans all stats for each activity. For 50 activities and 1000 stats that is
     * 50,000 comparisons per update. Activities with no matching stats keep an empty list and are
     * never dropped.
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
     * Joins one activity with its stats; an empty activity list yields an empty optional even if
     * stats exist, so a missing or deleted activity reports absence rather than an object with no
     * details.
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

    override fun trackingServicesS(): Observable<DbLoadResult<List<TrackingService>>> =
        db.trackingServiceDao().trackingServicesS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * The seed is added after mapToDbResult, so it is already a DbLoadResult; subscribers get an
     * empty Success at once, before either source has emitted. combineLatest emits nothing until
     * both tables have delivered a first value.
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
     * Unlike the list variant, this one has no empty seed, so nothing is emitted until both the
     * service and its configurations have arrived.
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
     * The account table is read through firstOrNull, so only the first row counts if several are
     * returned.
     */
    override fun userAccountS(): Observable<DbLoadResult<DbAccount>> =
        db.accountDao()
            .loadUserAccount()
            .map { it.firstOrNull().getOptional() }
            .mapOptionalToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    override fun visibleClubsS(): Observable<DbLoadResult<List<DbClub>>> =
        db.clubDao()
            .clubsVisibleOnMapS()
            .mapToDbResult()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    /**
     * 0L is the value passed to single for this query, presumably when the table has no rows;
     * callers can treat 0 as the lowest possible timestamp.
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
     * Banners are scoped by company, so each company keeps its own maximum timestamp.
     */
    override fun loadDbBannersMaxTimestamp(companyId: Long): Single<Long> =
        db.bannerDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbClassBookingsMaxTimestamp(): Single<Long> =
        db.classBookingDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClassesMaxTimestamp(companyId: Long): Single<Long> =
        db.classesDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbClassesParticipantsMaxTimestamp(): Single<Long> =
        db.classesParticipantsDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClassesTagMaxTimestamp(): Single<Long> =
        db.classesTagDao().single(0L) { loadMaxTimestamp() }

    override fun loadDbClassesTypesMaxTimestamp(companyId: Long): Single<Long> =
        db.classesTypeDao().single(0L) { loadMaxTimestamp(companyId) }

    override fun loadDbClassesTypesRatingSummariesMaxTimestamp(): Single<Long> =
        db.classesTypesRatingSummariesDao().single(0L) { loadMaxTimestamp() }
}
