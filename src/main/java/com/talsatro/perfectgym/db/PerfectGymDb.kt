/*
 * Declares the contract of the app's local store and adds extension functions that run groups of
 * its calls together. Each sync payload (MembershipData, NoMembershipData, CompanyData or AllData)
 * goes to its own extension, which passes every list to the matching per-table save and merges the
 * results into one Completable. Before a sync, loadTimestamps and loadCompanyTimestamps zip many
 * per-table Single<Long> readers into one list. That list is then mapped by position into
 * Timestamps or CompanyTimestamps, so the order of each list and its converter must always agree.
 * Members with default bodies need no code from an implementing class.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.appmodel.ClassesFilter
import com.talsatro.perfectgym.appmodel.DaysFilter
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.CompanyTimestamps
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountPrivacySettings
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbBanner
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.DbChallengeAttendance
import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.data.DbChallengeTrackingService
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
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.DbCompetitionAttendance
import com.talsatro.perfectgym.data.DbCompetitionJoin
import com.talsatro.perfectgym.data.DbCompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetitionProgress
import com.talsatro.perfectgym.data.DbCompetitionTrackingService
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
import com.talsatro.perfectgym.data.DbReferral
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
import com.talsatro.perfectgym.data.MembershipData
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ProductPaymentPlan
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.Timestamps
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.Trainer
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Closeable
import java.time.Instant
import java.time.LocalDate

/**
 * The app's local store: saves of synced and local rows, streams that re-emit as tables change,
 * the largest stored timestamp of each synced table for the next sync, and clean-ups. close()
 * closes the underlying database.
 */
interface PerfectGymDb : Closeable {

    /**
     * Per-table saves start here. Each takes the rows decoded for one table and returns a
     * Completable that reports only success or failure, with no count or ids. Most take a List, so
     * an empty list is a legal call. Methods whose parameter is a single object (class reminder,
     * reminder dialog settings, favourites settings, perfect score settings, rate-app prompt
     * settings) store one row or one settings record.
     */
    fun saveDbFamilyMembers(members: List<DbFamilyMember>): Completable
    fun saveDbActivitiesConfigurations(activitiesConfigurations: List<DbActivityConfiguration>): Completable
    fun saveDbBanners(banners: List<DbBanner>): Completable
    fun saveDbClassBookings(bookings: List<DbClassBooking>): Completable
    fun saveDbBookings(bookings: List<DbBooking>): Completable
    /**
     * Takes one reminder row, not a list. It pairs with loadDbClassReminders to read reminders
     * back and with deleteDbClassReminder to remove one.
     */
    fun saveDbClassReminder(reminder: DbClassReminder): Completable
    /**
     * Stores the single dialog-settings record that classReminderSettingsS streams.
     * clearDbClassesReminderSettings removes it.
     */
    fun saveDbClassReminderSettings(settings: DbClassReminderDialogSettings): Completable
    fun saveDbCompanies(companies: List<DbCompany>): Completable
    fun saveDbContacts(contacts: List<DbContact>): Completable
    fun saveDbClasses(classes: List<DbClasses>): Completable
    fun saveDbClassesParticipants(classesParticipants: List<DbClassesParticipant>): Completable
    fun saveDbClassesRatings(classesRatings: List<DbClassesRating>): Completable
    fun saveDbClassesTags(classesTags: List<DbClassesTag>): Completable
    fun saveDbClassesTypes(classesTypes: List<DbClassesType>): Completable
    fun saveDbClassesTypesRatingSummaries(classesTypesRatingSummaries: List<DbClassesTypesRatingSummary>): Completable
    fun saveDbClassesTypesTags(classesTypesTags: List<DbClassesTypeTag>): Completable
    fun saveDbClassesVisits(classesVisits: List<DbClassesVisit>): Completable
    fun saveDbClubs(clubs: List<DbClub>): Completable
    fun saveDbClubsLimits(clubLimits: List<DbClubLimit>): Completable
    fun saveDbClubsPhotos(clubsPhotos: List<DbClubPhoto>): Completable
    fun saveDbAccounts(accounts: List<DbAccount>): Completable
    fun saveDbAccountNotificationsSettings(settings: List<DbAccountNotificationsSettings>): Completable
    fun saveDbAccountProducts(accountProducts: List<DbAccountProduct>): Completable
    fun saveDbAccountPrivacySettings(settings: List<DbAccountPrivacySettings>): Completable
    fun saveDbContractCharges(contractCharges: List<DbContractCharge>): Completable
    fun saveDbEquipment(equipment: List<DbEquipment>): Completable
    fun saveDbFavouriteClasses(classes: List<DbFavouriteClassType>): Completable
    fun saveDbFavouriteClubs(favouriteClubs: List<DbFavouriteClub>): Completable
    fun saveDbFavouriteTrainers(favouriteTrainers: List<DbFavouriteTrainer>): Completable
    /**
     * Single settings record, read back through favouritesSettingsS and removed by
     * clearDbFavouritesSettings or clearDeletedFavouriteSettings.
     */
    fun saveDbFavouritesSettings(settings: DbFavouritesSettings): Completable
    fun saveDbFeatureSettings(settings: List<DbFeatureSetting>): Completable
    fun saveDbGoals(goals: List<DbGoal>): Completable
    fun saveDbGoalsProgresses(goalsProgresses: List<DbGoalProgress>): Completable
    fun saveDbOpeningHours(hours: List<DbOpeningHours>): Completable
    fun saveDbOpeningHoursExceptions(hoursExceptions: List<DbOpeningHoursExceptions>): Completable
    fun saveDbPendingOrders(pendingOrders: List<DbPendingOrder>): Completable
    fun saveDbPerfectScores(perfectScores: List<DbPerfectScore>): Completable
    fun saveDbPerfectScoreLevels(levels: List<DbPerfectScoreLevel>): Completable
    /**
     * Single settings record, streamed by perfectScoreSettingsS.
     */
    fun saveDbPerfectScoreSettings(settings: DbPerfectScoreSettings): Completable
    fun saveDbPersonalTrainingBookings(bookings: List<DbPersonalTrainingBooking>): Completable
    fun saveDbPersonalTrainingTypes(personalTrainingTypes: List<DbPersonalTrainingType>): Completable
    fun saveDbProducts(products: List<DbProduct>): Completable
    fun saveDbProductsCategories(productCategories: List<DbProductCategory>): Completable
    fun saveDbProductsClubs(productsClubs: List<DbProductClub>): Completable
    fun saveDbProductProductCategories(productProductCategories: List<DbProductProductCategory>): Completable
    fun saveDbProductPaymentPlans(productPaymentPlans: List<DbProductPaymentPlan>): Completable
    fun saveDbPushNotifications(notifications: List<DbPushNotification>): Completable
    /**
     * Single record, streamed by rateAppPromptSettingsS. Its clear methods are
     * clearDbRateAppPromptSettings and clearDeletedRateAppPromptSettings.
     */
    fun saveRateAppPromptSettings(settings: DbRateAppPromptSettings): Completable
    fun saveDbReferralsPrizes(referralsPrizes: List<DbReferralsPrize>): Completable
    fun saveDbReferralsRules(referralsRules: List<DbReferralsRule>): Completable
    fun saveDbRemoteAccounts(remoteAccounts: List<DbRemoteAccount>): Completable
    fun saveDbRemoteAccountContracts(remoteAccountContracts: List<DbRemoteAccountContract>): Completable
    /**
     * Stores DbPaymentPlan rows. The matching timestamp reader is loadDbPaymentPlansMaxTimestamp
     * and the clears are clearDbPaymentPlans and clearDeletedPaymentPlans, so these three names
     * differ from this one. saveMembershipData and saveAll feed it data.paymentPlans.
     */
    fun saveDbRemotePaymentPlans(remotePaymentPlans: List<DbPaymentPlan>): Completable
    fun saveDbTimelineActivities(timelineActivities: List<DbTimelineActivity>): Completable
    fun saveDbTimelineActivitiesStats(timelineActivitiesStats: List<DbTimelineActivityStat>): Completable
    fun saveDbTrackingServices(trackingServices: List<DbTrackingService>): Completable
    fun saveDbTrackingServicesActivities(trackingServicesActivities: List<DbTrackingServiceActivity>): Completable
    fun saveDbTrackingServicesConnections(trackingServicesConnections: List<DbTrackingServiceConnection>): Completable
    fun saveDbTrainers(trainers: List<DbTrainer>): Completable
    fun saveDbTrainersClubs(trainersClubs: List<DbTrainerClub>): Completable
    fun saveDbUrls(urls: List<DbUrl>): Completable
    fun saveDbTrainersSkills(skills: List<DbTrainerSkill>): Completable
    /**
     * Read streams start here. Each method ending in S returns an Observable of DbLoadResult,
     * except clubS. Id and filter parameters are fixed when the method is called, so a different
     * company, club or filter needs a new call.
     */
    fun bannersS(companyId: Long): Observable<DbLoadResult<List<DbBanner>>>
    /**
     * The now Instant is taken as a value. Every emission of this stream is computed against that
     * one moment, so a later "now" needs a new subscription.
     */
    fun boughtProductsS(now: Instant): Observable<DbLoadResult<List<BoughtProduct>>>
    fun classBookingsS(): Observable<DbLoadResult<List<DbClassBooking>>>
    /**
     * One-shot check that returns a single Boolean, not a stream, so it does not follow later
     * changes to class bookings.
     */
    fun doClassBookingExist(bookingId: Long): Single<Boolean>
    /**
     * One-shot read of every stored reminder as a Single, without the DbLoadResult wrapper the
     * streams use.
     */
    fun loadDbClassReminders(): Single<List<DbClassReminder>>
    fun classesDetailsS(filter: ClassesFilter): Observable<DbLoadResult<List<ClassesDetails>>>
    fun classDetailsS(classId: Long): Observable<DbLoadResult<FullClassesDetails>>
    /**
     * The only stream here that wraps its value in Optional instead of DbLoadResult, so callers
     * handle its result differently from the other streams.
     */
    fun clubS(clubId: Long): Observable<Optional<DbClub>>
    fun accountNotificationSettingsS(): Observable<DbLoadResult<DbAccountNotificationsSettings>>
    fun accountPrivacySettingsS(): Observable<DbLoadResult<DbAccountPrivacySettings>>
    fun classParticipantsS(classesId: Long): Observable<DbLoadResult<List<DbClassesParticipant>>>
    fun classReminderSettingsS(): Observable<DbLoadResult<DbClassReminderDialogSettings>>
    /**
     * Combines a company filter with a caller-supplied instant. As with boughtProductsS, the
     * instant stays fixed for the life of the stream.
     */
    fun familyMembersS(companyId: Long, now: Instant): Observable<DbLoadResult<List<DbFamilyMember>>>
    fun availableProductsInClubS(clubId: Long): Observable<DbLoadResult<List<AvailableProduct>>>
    fun clubsS(): Observable<DbLoadResult<List<DbClub>>>
    /**
     * Club details are bounded by the from and to instants given by the caller. The instants are
     * passed as values, so moving the window means subscribing again.
     */
    fun clubDetailsS(clubId: Long, from: Instant, to: Instant): Observable<DbLoadResult<ClubDetails>>
    fun contractChargesS(): Observable<DbLoadResult<List<DbContractCharge>>>
    fun companiesS(): Observable<DbLoadResult<List<DbCompany>>>
    /**
     * Result is a Set<LocalDate>, so a day with several matching classes appears once.
     */
    fun daysWithBookedClassesS(filter: DaysFilter): Observable<DbLoadResult<Set<LocalDate>>>
    /**
     * Same Set shape as daysWithBookedClassesS, using the same DaysFilter type.
     */
    fun daysWithClassesS(filter: DaysFilter): Observable<DbLoadResult<Set<LocalDate>>>
    fun favouriteClassesS(): Observable<DbLoadResult<List<DbFavouriteClassType>>>
    fun favouriteClubsS(): Observable<DbLoadResult<List<DbFavouriteClub>>>
    fun favouritesSettingsS(): Observable<DbLoadResult<DbFavouritesSettings>>
    fun favouriteTrainersS(): Observable<DbLoadResult<List<DbFavouriteTrainer>>>
    fun featureSettingsS(): Observable<DbLoadResult<List<DbFeatureSetting>>>
    fun goalWithProgressesS(): Observable<DbLoadResult<GoalWithProgresses>>
    /**
     * Emits only payment plan ids for one company, not the plan rows.
     */
    fun paymentPlanIdsS(companyId: Long): Observable<DbLoadResult<List<Long>>>
    /**
     * Emits raw DbPendingOrder rows. pendingOrdersS below emits the PendingOrder type instead, so
     * pick the stream by the type the caller needs.
     */
    fun dbPendingOrdersS(): Observable<DbLoadResult<List<DbPendingOrder>>>
    fun pendingOrdersS(): Observable<DbLoadResult<List<PendingOrder>>>
    fun perfectScoreS(): Observable<DbLoadResult<DbPerfectScore>>
    fun perfectScoreLevelsS(): Observable<DbLoadResult<List<DbPerfectScoreLevel>>>
    fun perfectScoreSettingsS(): Observable<DbLoadResult<DbPerfectScoreSettings>>
    fun personalTrainingBookingsS(): Observable<DbLoadResult<List<DbPersonalTrainingBooking>>>
    fun personalTrainingTypesS(companyId: Long): Observable<DbLoadResult<List<DbPersonalTrainingType>>>
    fun productPaymentPlansS(): Observable<DbLoadResult<List<ProductPaymentPlan>>>
    fun trainerS(trainerId: Long): Observable<DbLoadResult<Trainer>>
    fun trainersInClubS(clubId: Long): Observable<DbLoadResult<List<Trainer>>>
    fun trainersInCompanyS(companyId: Long): Observable<DbLoadResult<List<Trainer>>>
    /**
     * Despite the load prefix it returns an Observable, not a Single like the other load methods,
     * so it keeps emitting as the table changes.
     */
    fun loadDbTrainersSkillsInCompany(companyId: Long): Observable<DbLoadResult<List<DbTrainerSkill>>>
    /**
     * Streams a single notification by id. markNotificationAsRead and markAllNotificationsAsRead
     * change the rows this stream and pushNotificationsS read.
     */
    fun pushNotificationS(id: Long): Observable<DbLoadResult<DbPushNotification>>
    fun pushNotificationsS(): Observable<DbLoadResult<List<DbPushNotification>>>
    fun productCategoriesForCompanyS(companyId: Long): Observable<DbLoadResult<List<DbProductCategory>>>
    fun rateAppPromptSettingsS(): Observable<DbLoadResult<DbRateAppPromptSettings>>
    fun referralsDetailsS(): Observable<DbLoadResult<ReferralsDetails>>
    /**
     * companyId is nullable, so callers may pass null instead of an id. currentTime is fixed per
     * subscription, like the other Instant parameters.
     */
    fun upcomingClassesDetailsS(currentTime: Instant, companyId: Long?): Observable<DbLoadResult<List<FullClassesDetails>>>
    fun remoteAccountContractsS(): Observable<DbLoadResult<List<RemoteAccountContract>>>
    fun remoteAccountsDetailsS(): Observable<DbLoadResult<List<RemoteAccountDetails>>>
    fun unratedClassesVisitsS(): Observable<DbLoadResult<List<DbClassesVisit>>>
    /**
     * types is a list of strings chosen by the caller and passed on as given.
     */
    fun timelineActivitiesWithStatsS(types: List<String>): Observable<DbLoadResult<List<TimelineActivityWithStats>>>
    fun timelineActivityWithStatsS(activityId: Long): Observable<DbLoadResult<TimelineActivityWithStats>>
    fun trackingServicesS(): Observable<DbLoadResult<List<TrackingService>>>
    fun trackingServicesWithConfigurationsS(): Observable<DbLoadResult<List<TrackingServiceWithConfigurations>>>
    fun trackingServiceWithConfigurationsS(trackingServiceId: Long): Observable<DbLoadResult<TrackingServiceWithConfigurations>>
    fun userAccountS(): Observable<DbLoadResult<DbAccount>>
    fun visibleClubsS(): Observable<DbLoadResult<List<DbClub>>>
    /**
     * Max-timestamp readers start here. Each returns one Long as a Single for one table. Readers
     * that take a companyId read per-company values, and loadCompanyTimestamps zips eleven of
     * them. loadTimestamps zips the readers that take no argument, together with the defaults
     * below.
     */
    fun loadDbAccountsMaxTimestamp(): Single<Long>
    fun loadDbAccountNotificationsSettingsMaxTimestamp(): Single<Long>
    fun loadDbAccountPrivacySettingsMaxTimestamp(): Single<Long>
    fun loadDbAccountProductsMaxTimestamp(): Single<Long>
    fun loadDbFamilyMembersMaxTimestamp(): Single<Long>
    fun loadDbActivitiesConfigurationsMaxTimestamp(): Single<Long>
    /**
     * Takes a companyId like the company readers, but neither extension below zips it, so it is
     * read on its own.
     */
    fun loadDbBannersMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbClassBookingsMaxTimestamp(): Single<Long>
    fun loadDbBookingsMaxTimestamp(): Single<Long>
    /**
     * Company-scoped. It is the value at index 0 of the list built in loadCompanyTimestamps.
     */
    fun loadDbClassesMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbClassesParticipantsMaxTimestamp(): Single<Long>
    fun loadDbClassesTagMaxTimestamp(): Single<Long>
    fun loadDbClassesTypesMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbClassesTypesRatingSummariesMaxTimestamp(): Single<Long>
    fun loadDbClassesTypeTagMaxTimestamp(): Single<Long>
    fun loadDbClassesRatingMaxTimestamp(): Single<Long>
    fun loadDbClassesVisitsMaxTimestamp(): Single<Long>
    fun loadDbClubsMaxTimestamp(): Single<Long>
    /**
     * Company-scoped. It is at index 3 of the loadCompanyTimestamps list, which
     * toCompanyTimestamps passes as the third constructor argument.
     */
    fun loadDbClubLimitsMaxTimestamp(companyId: Long): Single<Long>
    /**
     * Company-scoped. It is at index 2 of the loadCompanyTimestamps list, which
     * toCompanyTimestamps passes as the fourth constructor argument.
     */
    fun loadDbClubsPhotosMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbCompaniesMaxTimestamp(): Single<Long>
    fun loadDbContactsMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbContractChargesMaxTimestamp(): Single<Long>
    fun loadDbEquipmentMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbFavouriteClassesMaxTimestamp(): Single<Long>
    fun loadDbFavouriteClubsMaxTimestamp(): Single<Long>
    fun loadDbFavouriteTrainersMaxTimestamp(): Single<Long>
    fun loadDbFeatureSettingsMaxTimestamp(): Single<Long>
    fun loadDbGoalsMaxTimestamp(): Single<Long>
    fun loadDbGoalsProgressesMaxTimestamp(): Single<Long>
    fun loadDbOpeningHoursMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbOpeningHoursExceptionsMaxTimestamp(companyId: Long): Single<Long>
    /**
     * Reads the timestamp of the rows saved through saveDbRemotePaymentPlans. It is at index 43 of
     * loadTimestamps.
     */
    fun loadDbPaymentPlansMaxTimestamp(): Single<Long>
    fun loadDbPerfectScoreLevelsMaxTimestamp(): Single<Long>
    fun loadDbPersonalTrainingBookingsMaxTimestamp(): Single<Long>
    fun loadDbPersonalTrainingTypesMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbProductsMaxTimestamp(): Single<Long>
    fun loadDbProductsCategoriesMaxTimestamp(): Single<Long>
    fun loadDbProductProductCategoriesMaxTimestamp(): Single<Long>
    fun loadDbProductsClubsMaxTimestamp(): Single<Long>
    fun loadDbProductPaymentPlansMaxTimestamp(): Single<Long>
    fun loadDbPushNotificationsMaxTimestamp(): Single<Long>
    fun loadDbReferralsPrizesMaxTimestamp(): Single<Long>
    fun loadDbReferralsRulesMaxTimestamp(): Single<Long>
    fun loadDbRemoteAccountsMaxTimestamp(): Single<Long>
    fun loadDbRemoteAccountContractsMaxTimestamp(): Single<Long>
    fun loadDbTimelineActivitiesMaxTimestamp(): Single<Long>
    fun loadDbTimelineActivitiesStatsMaxTimestamp(): Single<Long>
    fun loadDbTrainersMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbTrainersClubsMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbTrackingServicesMaxTimestamp(): Single<Long>
    fun loadDbTrackingServicesActivitiesMaxTimestamp(): Single<Long>
    fun loadDbTrackingServicesConnectionsMaxTimestamp(): Single<Long>
    fun loadDbUrlsMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbTrainersSkillsMaxTimestamp(companyId: Long): Single<Long>
    /**
     * Per-table clears start here. Each returns a Completable and takes no filter, unlike the
     * single-row deletes next to them.
     */
    fun clearDbAccounts(): Completable
    fun clearDbAccountNotificationsSettings(): Completable
    fun clearDbAccountPrivacySettings(): Completable
    fun clearDbAccountProducts(): Completable
    fun clearDbFamilyMembers(): Completable
    fun clearDbActivitiesConfigurations(): Completable
    fun clearDbBanners(): Completable
    fun clearDbClassBookings(): Completable
    fun clearDbCompanies(): Completable
    fun clearDbContacts(): Completable
    fun clearDbContractCharges(): Completable
    fun clearDbClasses(): Completable
    fun clearDbClassesParticipants(): Completable
    fun clearDbClassesRatings(): Completable
    fun clearDbClassReminders(): Completable
    /**
     * Deletes the one reminder passed in, unlike clearDbClassReminders, which takes no argument.
     */
    fun deleteDbClassReminder(reminder: DbClassReminder): Completable
    fun clearDbClassesReminderSettings(): Completable
    fun clearDbClassesTags(): Completable
    fun clearDbClassesTypes(): Completable
    fun clearDbClassesTypeTags(): Completable
    fun clearDbClassesVisits(): Completable
    fun clearDbClubs(): Completable
    fun clearDbClubsPhotos(): Completable
    fun clearDbClubLimits(): Completable
    fun clearDbEquipment(): Completable
    fun clearDbFavouriteClasses(): Completable
    fun clearDbFavouriteClubs(): Completable
    fun clearDbFavouriteTrainers(): Completable
    fun clearDbFavouritesSettings(): Completable
    fun clearDbFeatureSettings(): Completable
    fun clearDbGoals(): Completable
    fun clearDbGoalsProgresses(): Completable
    fun clearDbOpeningHours(): Completable
    fun clearDbOpeningHoursExceptions(): Completable
    fun clearDbPaymentPlans(): Completable
    fun clearDbPendingOrders(): Completable
    /**
     * Deletes one pending order by its payment id string. clearDbPendingOrders takes no argument.
     */
    fun deletePendingOrder(paymentId: String): Completable
    fun clearDbPerfectScores(): Completable
    fun clearDbPerfectScoreLevels(): Completable
    fun clearDbPerfectScoreSettings(): Completable
    fun clearDbPersonalTrainingBookings(): Completable
    fun clearDbPersonalTrainingTypes(): Completable
    fun clearDbProducts(): Completable
    fun clearDbProductsCategories(): Completable
    fun clearDbProductProductCategories(): Completable
    fun clearDbProductsClubs(): Completable
    fun clearDbProductPaymentPlans(): Completable
    fun clearDbPushNotifications(): Completable
    fun clearDbRateAppPromptSettings(): Completable
    fun clearDbReferralsPrizes(): Completable
    fun clearDbReferralsRules(): Completable
    fun clearDbRemoteAccounts(): Completable
    fun clearDbRemoteAccountContracts(): Completable
    fun clearDbTimelineActivities(): Completable
    fun clearDbTimelineActivitiesStats(): Completable
    fun clearDbTrackingServices(): Completable
    fun clearDbTrackingServicesActivities(): Completable
    fun clearDbTrackingServicesConnections(): Completable
    fun clearDbTrainers(): Completable
    fun clearDbTrainersClubs(): Completable
    fun clearDbUrls(): Completable
    fun clearDbTrainersSkills(): Completable
    /**
     * The methods from here to clearOutdatedEntities each clear a wider group of data in one call.
     * Which tables each one covers depends on the implementing class.
     */
    fun clearAllData(): Completable
    fun clearUserData(): Completable
    fun clearMembershipData(): Completable
    /**
     * Takes the time to compare against as a parameter rather than reading a clock, so the cut-off
     * is set by the caller.
     */
    fun clearOutdatedEntities(currentTime: Instant): Completable
    /**
     * clearAllDeletedData and the clearDeleted methods after it each return a Completable and take
     * no argument, one per table.
     */
    fun clearAllDeletedData(): Completable
    fun clearDeletedActivityConfiguration(): Completable
    fun clearDeletedAccounts(): Completable
    fun clearDeletedAccountNotificationsSettings(): Completable
    fun clearDeletedAccountPrivacySettings(): Completable
    fun clearDeletedAccountsProducts(): Completable
    fun clearDeletedBanners(): Completable
    fun clearDeletedClasses(): Completable
    fun clearDeletedClassesBookings(): Completable
    fun clearDeletedClassesParticipants(): Completable
    fun clearDeletedClassesRatings(): Completable
    fun clearDeletedClassesTags(): Completable
    fun clearDeletedClassesTypes(): Completable
    fun clearDeletedClassesTypesRatingSummaries(): Completable
    fun clearDeletedClassesVisits(): Completable
    fun clearDeletedClubs(): Completable
    fun clearDeletedClubLimits(): Completable
    fun clearDeletedClubsPhotos(): Completable
    fun clearDeletedFavouriteSettings(): Completable
    fun clearDeletedFeatureSettings(): Completable
    fun clearDeletedPaymentPlans(): Completable
    fun clearDeleteddPendingOrders(): Completable
    fun clearDeletedPerfectScores(): Completable
    fun clearDeletedPerfectScoresSettings(): Completable
    fun clearDeletedRateAppPromptSettings(): Completable
    /**
     * Marks one notification by id. markAllNotificationsAsRead below takes no id.
     * pushNotificationsS and pushNotificationS read these rows.
     */
    fun markNotificationAsRead(id: Long): Completable
    fun markAllNotificationsAsRead(): Completable

    /*
     * The challenge, competition and referral tables were dropped by MIGRATION_49_50 and
     * MIGRATION_52_53, so their rows are not stored and their timestamps stay 0.
     */
    fun saveDbChallenges(challenges: List<DbChallenge>): Completable = Completable.complete()
    /**
     * Each default save completes as soon as it is subscribed and ignores its list. So in
     * saveMembershipData, saveNoMembershipData and saveAll these entries finish at once and never
     * fail the merged Completable, unless an implementing class overrides them.
     */
    fun saveDbChallengesAttendances(challengesAttendances: List<DbChallengeAttendance>): Completable = Completable.complete()
    fun saveDbChallengesJoins(challengesJoins: List<DbChallengeJoin>): Completable = Completable.complete()
    fun saveDbChallengesParticipants(challengesParticipants: List<DbChallengeParticipant>): Completable = Completable.complete()
    fun saveDbChallengesProgresses(challengesProgresses: List<DbChallengeProgress>): Completable = Completable.complete()
    fun saveDbChallengesTrackingServices(challengesTrackingServices: List<DbChallengeTrackingService>): Completable = Completable.complete()
    fun saveDbCompetitions(competitions: List<DbCompetition>): Completable = Completable.complete()
    fun saveDbCompetitionsAttendances(competitionsAttendances: List<DbCompetitionAttendance>): Completable = Completable.complete()
    fun saveDbCompetitionsJoins(competitionsJoins: List<DbCompetitionJoin>): Completable = Completable.complete()
    fun saveDbCompetitionsParticipants(competitionsParticipants: List<DbCompetitionParticipant>): Completable = Completable.complete()
    fun saveDbCompetitionsProgresses(competitionsProgresses: List<DbCompetitionProgress>): Completable = Completable.complete()
    fun saveDbCompetitionsTrackingServices(competitionsTrackingServices: List<DbCompetitionTrackingService>): Completable = Completable.complete()
    fun saveDbReferrals(referrals: List<DbReferral>): Completable = Completable.complete()

    /**
     * With these defaults, loadTimestamps gets 0 at list indices 5 to 10 (challenges), 19 to 24
     * (competitions) and 38 (referrals), and toTimestamps passes those zeros into Timestamps.
     */
    fun loadDbChallengesMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbChallengesAttendancesMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbChallengesJoinsMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbChallengesParticipantsMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbChallengesProgressesMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbChallengesTrackingServicesMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbCompetitionsMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbCompetitionsAttendancesMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbCompetitionsJoinsMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbCompetitionsParticipantsMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbCompetitionsProgressesMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbCompetitionsTrackingServicesMaxTimestamp(): Single<Long> = Single.just(0L)
    fun loadDbReferralsMaxTimestamp(): Single<Long> = Single.just(0L)
}

/**
 * Saves every list of a MembershipData payload. mergeArray subscribes to each save and completes
 * after all of them complete. The first save that errors makes the whole Completable error and
 * disposes the rest. mergeArray itself adds no atomicity, so an error can leave some tables
 * written and others not. The challenge, competition and referral entries are the no-op defaults
 * unless overridden.
 */
fun PerfectGymDb.saveMembershipData(data: MembershipData) = Completable.mergeArray(
        saveDbAccountProducts(data.accountProducts),
        saveDbBookings(data.bookings),
        saveDbChallenges(data.challenges),
        saveDbChallengesAttendances(data.challengesAttendances),
        saveDbChallengesJoins(data.challengesJoins),
        saveDbChallengesParticipants(data.challengesParticipants),
        saveDbChallengesProgresses(data.challengesProgresses),
        saveDbChallengesTrackingServices(data.challengesTracingServices),
        saveDbClassesParticipants(data.classesParticipants),
        saveDbClassesRatings(data.classesRatings),
        saveDbClassesVisits(data.classesVisits),
        saveDbCompetitions(data.competitions),
        saveDbCompetitionsAttendances(data.competitionsAttendances),
        saveDbCompetitionsJoins(data.competitionsJoins),
        saveDbCompetitionsParticipants(data.competitionsParticipants),
        saveDbCompetitionsProgresses(data.competitionsProgresses),
        saveDbCompetitionsTrackingServices(data.competitionsTrackingServices),
        saveDbContractCharges(data.contractCharges),

        saveDbFavouriteClasses(data.favouriteClasses),
        saveDbFavouriteClubs(data.favouriteClubs),
        saveDbFavouriteTrainers(data.favouriteTrainers),
        saveDbFeatureSettings(data.featureSettings),
        saveDbRemotePaymentPlans(data.paymentPlans),
        saveDbPerfectScores(data.perfectScores),
        saveDbPerfectScoreLevels(data.perfectScoreLevels),
        saveDbProducts(data.products),
        saveDbProductsClubs(data.productsClubs),
        saveDbProductsCategories(data.productCategories),
        saveDbProductProductCategories(data.productProductCategories),
        saveDbPushNotifications(data.pushNotifications),
        saveDbReferrals(data.referrals),
        saveDbReferralsPrizes(data.referralsPrizes),
        saveDbReferralsRules(data.referralsRules),
        saveDbRemoteAccountContracts(data.remoteAccountContracts)
)

/**
 * Same merge pattern for a NoMembershipData payload: all the saves are subscribed, completion
 * waits for each one, and the first error stops the group. Its challengesTrackingServices entry
 * uses the default no-op save.
 */
fun PerfectGymDb.saveNoMembershipData(data: NoMembershipData) = Completable.mergeArray(
        saveDbAccounts(data.accounts),
        saveDbActivitiesConfigurations(data.activitiesConfigurations),
        saveDbChallengesTrackingServices(data.challengesTrackingServices),
        saveDbClassesTags(data.classesTags),
        saveDbClassesTypesRatingSummaries(data.classesTypesRatingSummaries),
        saveDbClassesTypesTags(data.classesTypesTags),
        saveDbClubs(data.clubs),
        saveDbCompanies(data.companies),
        saveDbGoals(data.goals),
        saveDbGoalsProgresses(data.goalsProgresses),
        saveDbRemoteAccounts(data.remoteAccounts),
        saveDbTimelineActivities(data.timelineActivities),
        saveDbTimelineActivitiesStats(data.timelineActivitiesStats),
        saveDbTrackingServices(data.trackingServices),
        saveDbTrackingServicesActivities(data.trackingServicesActivities),
        saveDbTrackingServicesConnections(data.trackingServicesConnections)
)

/**
 * Same merge pattern for a CompanyData payload. All ten of its tables have max-timestamp readers
 * that take a companyId.
 */
fun PerfectGymDb.saveCompanyData(data: CompanyData) = Completable.mergeArray(
        saveDbClassesTypes(data.classesTypes),
        saveDbClubsLimits(data.clubLimits),
        saveDbClubsPhotos(data.clubsPhotos),
        saveDbContacts(data.contacts),
        saveDbEquipment(data.equipment),
        saveDbOpeningHours(data.openingHours),
        saveDbOpeningHoursExceptions(data.openingHoursExceptions),
        saveDbTrainers(data.trainers),
        saveDbTrainersClubs(data.trainersClubs),
        saveDbUrls(data.urls)
)

/**
 * Merges saves covering the tables of the three narrower extensions above, plus classes, account
 * notification settings and others, into one Completable. It keeps the mergeArray rules:
 * completion waits for every save and the first error disposes the rest. A table added to AllData
 * needs its save added here as well.
 */
fun PerfectGymDb.saveAll(data: AllData) = Completable.mergeArray(
        saveDbAccounts(data.accounts),
        saveDbAccountNotificationsSettings(data.accountNotificationsSettings),
        saveDbAccountProducts(data.accountProducts),
        saveDbActivitiesConfigurations(data.activitiesConfigurations),

        saveDbBookings(data.bookings),

        saveDbChallenges(data.challenges),
        saveDbChallengesAttendances(data.challengesAttendances),
        saveDbChallengesJoins(data.challengesJoins),
        saveDbChallengesTrackingServices(data.challengesTrackingServices),
        saveDbChallengesParticipants(data.challengesParticipants),
        saveDbChallengesProgresses(data.challengesProgresses),
        saveDbChallengesTrackingServices(data.challengesTrackingServices),

        saveDbClubs(data.clubs),
        saveDbClubsLimits(data.clubLimits),
        saveDbClubsPhotos(data.clubsPhotos),

        saveDbCompetitions(data.competitions),
        saveDbCompetitionsAttendances(data.competitionsAttendances),
        saveDbCompetitionsJoins(data.competitionsJoins),
        saveDbCompetitionsParticipants(data.competitionsParticipants),
        saveDbCompetitionsProgresses(data.competitionsProgresses),
        saveDbCompetitionsTrackingServices(data.competitionsTrackingServices),

        saveDbContacts(data.contacts),
        saveDbEquipment(data.equipment),
        saveDbFavouriteClasses(data.favouriteClasses),
        saveDbFavouriteClubs(data.favouriteClubs),
        saveDbFavouriteTrainers(data.favouriteTrainers),
        saveDbFeatureSettings(data.featureSettings),
        saveDbGoals(data.goals),
        saveDbGoalsProgresses(data.goalsProgresses),
        saveDbClasses(data.classes),
        saveDbClassesParticipants(data.classesParticipants),
        saveDbClassesRatings(data.classesRatings),
        saveDbClassesTags(data.classesTags),
        saveDbClassesTypes(data.classesTypes),
        saveDbClassesTypesRatingSummaries(data.classesTypesRatingSummaries),
        saveDbClassesTypesTags(data.classesTypesTags),
        saveDbClassesVisits(data.classesVisits),

        saveDbCompanies(data.companies),

        saveDbContractCharges(data.contractCharges),

        saveDbOpeningHours(data.openingHours),
        saveDbOpeningHoursExceptions(data.openingHoursExceptions),

        saveDbPerfectScores(data.perfectScores),
        saveDbPerfectScoreLevels(data.perfectScoreLevels),

        saveDbPushNotifications(data.notifications),

        saveDbProducts(data.products),
        saveDbProductsClubs(data.productsClubs),
        saveDbProductsCategories(data.productsCategories),
        saveDbProductProductCategories(data.productProductCategories),

        saveDbReferrals(data.referrals),
        saveDbReferralsPrizes(data.referralsPrizes),
        saveDbReferralsRules(data.referralsRules),

        saveDbRemoteAccounts(data.remoteAccounts),
        saveDbRemoteAccountContracts(data.contracts),
        saveDbRemotePaymentPlans(data.paymentPlans),

        saveDbTimelineActivities(data.timelineActivities),
        saveDbTimelineActivitiesStats(data.timelineActivitiesStats),

        saveDbTrainers(data.trainers),
        saveDbTrainersClubs(data.trainersClubs),

        saveDbTrackingServices(data.trackingServices),
        saveDbTrackingServicesActivities(data.trackingServicesActivities),
        saveDbTrackingServicesConnections(data.trackingServicesConnections),

        saveDbUrls(data.urls)
)

/**
 * Single.zip subscribes all 49 readers and calls the zipper once each has emitted. If any reader
 * errors, the result errors. The zipper gets an array of Any, which is why each value is cast to
 * Number before toLong. The position of each reader is the contract with toTimestamps. For
 * example, loadDbClubsMaxTimestamp sits at index 17 and becomes the eighteenth Timestamps
 * argument, so inserting a reader shifts every later argument.
 */
fun PerfectGymDb.loadTimestamps() = Single.zip(
        listOf(
                loadDbAccountsMaxTimestamp(),
                loadDbAccountNotificationsSettingsMaxTimestamp(),
                loadDbAccountProductsMaxTimestamp(),
                loadDbActivitiesConfigurationsMaxTimestamp(),
                loadDbBookingsMaxTimestamp(),
                loadDbChallengesMaxTimestamp(),
                loadDbChallengesAttendancesMaxTimestamp(),
                loadDbChallengesJoinsMaxTimestamp(),
                loadDbChallengesParticipantsMaxTimestamp(),
                loadDbChallengesProgressesMaxTimestamp(),
                loadDbChallengesTrackingServicesMaxTimestamp(),
                loadDbClassesParticipantsMaxTimestamp(),
                loadDbClassesRatingMaxTimestamp(),
                loadDbClassesTagMaxTimestamp(),
                loadDbClassesTypeTagMaxTimestamp(),
                loadDbClassesTypesRatingSummariesMaxTimestamp(),
                loadDbClassesVisitsMaxTimestamp(),
                loadDbClubsMaxTimestamp(),
                loadDbCompaniesMaxTimestamp(),
                loadDbCompetitionsMaxTimestamp(),
                loadDbCompetitionsAttendancesMaxTimestamp(),
                loadDbCompetitionsJoinsMaxTimestamp(),
                loadDbCompetitionsParticipantsMaxTimestamp(),
                loadDbCompetitionsProgressesMaxTimestamp(),
                loadDbCompetitionsTrackingServicesMaxTimestamp(),
                loadDbContractChargesMaxTimestamp(),
                loadDbFavouriteClassesMaxTimestamp(),
                loadDbFavouriteClubsMaxTimestamp(),
                loadDbFavouriteTrainersMaxTimestamp(),
                loadDbFeatureSettingsMaxTimestamp(),
                loadDbGoalsMaxTimestamp(),
                loadDbGoalsProgressesMaxTimestamp(),
                loadDbPushNotificationsMaxTimestamp(),
                loadDbPerfectScoreLevelsMaxTimestamp(),
                loadDbProductsMaxTimestamp(),
                loadDbProductsCategoriesMaxTimestamp(),
                loadDbProductProductCategoriesMaxTimestamp(),
                loadDbProductsClubsMaxTimestamp(),
                loadDbReferralsMaxTimestamp(),
                loadDbReferralsPrizesMaxTimestamp(),
                loadDbReferralsRulesMaxTimestamp(),
                loadDbRemoteAccountsMaxTimestamp(),
                loadDbRemoteAccountContractsMaxTimestamp(),
                loadDbPaymentPlansMaxTimestamp(),
                loadDbTimelineActivitiesMaxTimestamp(),
                loadDbTimelineActivitiesStatsMaxTimestamp(),
                loadDbTrackingServicesMaxTimestamp(),
                loadDbTrackingServicesActivitiesMaxTimestamp(),
                loadDbTrackingServicesConnectionsMaxTimestamp()
        )
) { timestamps -> timestamps.map { (it as Number).toLong() }.toTimestamps() }

/**
 * Rejects any list whose size is not 49 with IllegalArgumentException. A 48-element list fails
 * with "timestamps list must have 49 elements and has 48" before any Timestamps is built.
 */
fun List<Long>.toTimestamps(): Timestamps {
    require(this.size == 49) { "timestamps list must have 49 elements and has ${this.size}" }
    // Maps purely by position: list[i] becomes constructor argument i+1, with no reordering.
    // Adding a table means changing this call, the reader list in loadTimestamps and the 49 in the
    // check, all in the same order.
    return this.let { list ->
        Timestamps(
                list[0], list[1], list[2], list[3], list[4], list[5], list[6], list[7], list[8], list[9],
                list[10], list[11], list[12],  list[13], list[14], list[15], list[16], list[17],
                list[18], list[19], list[20], list[21], list[22], list[23], list[24], list[25], list[26],
                list[27], list[28], list[29], list[30], list[31], list[32], list[33], list[34], list[35],
                list[36], list[37], list[38], list[39], list[40], list[41], list[42], list[43], list[44],
                list[45], list[46], list[47], list[48]
        )
    }
}


/**
 * Zips the eleven company-scoped readers for one companyId, with the same zip rules as
 * loadTimestamps: one error fails the whole Single, and the Any array is cast to Number. Index 2
 * is club photos and index 3 is club limits. toCompanyTimestamps relies on that order.
 */
fun PerfectGymDb.loadCompanyTimestamps(companyId: Long) = Single.zip(
        listOf(
                loadDbClassesMaxTimestamp(companyId),
                loadDbClassesTypesMaxTimestamp(companyId),
                loadDbClubsPhotosMaxTimestamp(companyId),
                loadDbClubLimitsMaxTimestamp(companyId),
                loadDbContactsMaxTimestamp(companyId),
                loadDbEquipmentMaxTimestamp(companyId),
                loadDbOpeningHoursMaxTimestamp(companyId),
                loadDbOpeningHoursExceptionsMaxTimestamp(companyId),
                loadDbTrainersMaxTimestamp(companyId),
                loadDbTrainersClubsMaxTimestamp(companyId),
                loadDbUrlsMaxTimestamp(companyId)
        )
) { timestamps -> timestamps.map { (it as Number).toLong() }.toCompanyTimestamps() }

/**
 * Requires exactly 11 values. Any other size throws IllegalArgumentException, and the message does
 * not include the actual size.
 */
fun List<Long>.toCompanyTimestamps(): CompanyTimestamps {
    require(this.size == 11) { "timestamps list must have 11 elements" }
    // Indices 2 and 3 are crossed on purpose in this call. The third CompanyTimestamps argument
    // receives list[3] (club limits) and the fourth receives list[2] (club photos). Every other
    // index maps straight through, so reordering the readers in loadCompanyTimestamps must keep
    // this crossing in step.
    return this.let { list ->
        CompanyTimestamps(
                list[0], list[1], list[3], list[2], list[4], list[5], list[6], list[7], list[8],
                list[9],
                list[10]
        )
    }
}
