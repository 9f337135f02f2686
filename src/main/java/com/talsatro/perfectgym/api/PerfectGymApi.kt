/*
 * Wraps batches of PerfectGymApi requests into single combined results for synchronization. Each
 * extension function takes an optional auth token and a timestamps holder, starts one request per
 * entity type, and passes each request its own timestamp field. Single.zip joins the requests into
 * one aggregate object: NoMembershipData, MembershipData or CompanyData. When the token is null,
 * no request is made and an empty default aggregate is returned at once. The position of each
 * request in its list must match the array index read in the zipper, because results are unpacked
 * by position.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.CompanyTimestamps
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.DbChallengeAttendance
import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.data.DbChallengeTrackingService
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
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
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
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.data.MembershipData
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.data.Timestamps
import io.reactivex.Single

/**
 * Fetches account, club, company, goal, timeline and tracking-service records, sending each
 * request with its own timestamp field from timestamps. The results come back as one
 * NoMembershipData. A null token gives NoMembershipData() built with its defaults.
 */
fun PerfectGymApi.getNoMembershipData(token: String?, timestamps: Timestamps): Single<NoMembershipData> {
    // The run block runs only for a non-null token; otherwise the elvis branch at the end supplies
    // the empty result without touching the API.
    return token?.run {
        // Given an Iterable, Single.zip subscribes to all sixteen sources and calls the zipper
        // once every source has succeeded, with the results in list order. If any source fails,
        // the combined Single fails with that error and no partial NoMembershipData is built.
        Single.zip(
                listOf(
                        getAccounts(token, timestamps.account),
                        getActivitiesConfigurations(token, timestamps.activityConfiguration),
                        getChallengesTrackingServices(token, timestamps.challengesTrackingServices),
                        getClassesTags(token, timestamps.classTag),
                        getClassesTypesRatingSummaries(token, timestamps.classesTypesRatingSummaries),
                        getClassesTypeTags(token, timestamps.classTypeTag),
                        getClubs(token, timestamps.club),
                        getCompanies(token, timestamps.companies),
                        getGoals(token, timestamps.goals),
                        getGoalsProgresses(token, timestamps.goalsProgresses),
                        getRemoteAccounts(token, timestamps.remoteAccounts),
                        getTimelineActivities(token, timestamps.timelineActivity),
                        getTimelineActivitiesStats(token, timestamps.timelineActivityStat),
                        getTrackingServices(token, timestamps.trackingService),
                        getTrackingServicesActivities(token, timestamps.trackingServiceActivity),
                        getTrackingServicesConnections(token, timestamps.trackingServiceConnection)
                ),
                {
                    // The zipper gets an untyped array, so each `as List<...>` checks only that
                    // the value is a List. An index that points at the wrong request does not
                    // throw here; it fails later when elements are read as the wrong type. Indices
                    // 7 and 6 are read in that order, so the companies list is passed before the
                    // clubs list. The eleventh argument is always null, and no request in the list
                    // supplies it.
                    NoMembershipData(
                            it[0] as List<DbAccount>,
                            it[1] as List<DbActivityConfiguration>,
                            it[2] as List<DbChallengeTrackingService>,
                            it[3] as List<DbClassesTag>,
                            it[4] as List<DbClassesTypesRatingSummary>,
                            it[5] as List<DbClassesTypeTag>,
                            it[7] as List<DbCompany>,
                            it[6] as List<DbClub>,
                            it[8] as List<DbGoal>,
                            it[9] as List<DbGoalProgress>,
                            null,
                            it[10] as List<DbRemoteAccount>,
                            it[11] as List<DbTimelineActivity>,
                            it[12] as List<DbTimelineActivityStat>,
                            it[13] as List<DbTrackingService>,
                            it[14] as List<DbTrackingServiceActivity>,
                            it[15] as List<DbTrackingServiceConnection>
                    )
                }
        )
    } ?: Single.just(NoMembershipData())
}

/**
 * Fetches member-specific records such as bookings, challenges, competitions, contract charges,
 * favourites, products, referrals and notifications, and returns them as one MembershipData. A
 * null token returns MembershipData() built with its defaults, with no network calls.
 */
fun PerfectGymApi.getMembershipData(token: String?, timestamps: Timestamps): Single<MembershipData> {
    // The token must be non-null to reach the requests; a missing token skips all of them and
    // falls through to the default MembershipData.
    return token?.run {
        // Zips thirty-four requests into one Single, so MembershipData is emitted only after all
        // of them succeed, and any single failure fails the whole call.
        // getChallengesTrackingServices also appears in getNoMembershipData, so challenge
        // tracking-service data is requested by both functions. getPerfectScores is the only
        // request here without a timestamp argument.
        Single.zip(listOf(
                getAccountProducts(token, timestamps.accountProducts),
                getBookings(token, timestamps.booking),
                getChallenges(token, timestamps.challenges),
                getChallengesAttendances(token, timestamps.challengesAttendances),
                getChallengesJoins(token, timestamps.challengesJoins),
                getChallengesParticipants(token, timestamps.challengesParticipants),
                getChallengesProgresses(token, timestamps.challengesProgresses),
                getChallengesTrackingServices(token, timestamps.challengesTrackingServices),
                getClassesParticipants(token, timestamps.classesParticipant),
                getClassesRatings(token, timestamps.classesRatings),
                getClassesVisits(token, timestamps.classesVisits),
                getCompetitions(token, timestamps.competitions),
                getCompetitionsAttendances(token, timestamps.competitionsAttendances),
                getCompetitionsJoins(token, timestamps.competitionsJoins),
                getCompetitionsParticipants(token, timestamps.competitionsParticipants),
                getCompetitionsProgresses(token, timestamps.competitionsProgresses),
                getCompetitionsTrackingServices(token, timestamps.competitionsTrackingServices),
                getContractCharges(token, timestamps.contractCharges),
                getFavouriteClassesTypes(token, timestamps.favouriteClasses),
                getFavouriteClubs(token, timestamps.favouriteClubs),
                getFavouriteTrainers(token, timestamps.favouriteTrainers),
                getFeatureSettings(token, timestamps.featureSettings),
                getPaymentPlans(token, timestamps.remotePaymentPlans),
                getPerfectScores(token),
                getPerfectScoreLevels(token, timestamps.perfectScoreLevels),
                getProducts(token, timestamps.products),
                getProductsCategories(token, timestamps.productsCategories),
                getProductProductCategories(token, timestamps.productProductCategories),
                getProductsClubs(token, timestamps.productsClubs),
                getPushNotifications(token, timestamps.notifications),
                getReferrals(token, timestamps.referrals),
                getReferralsPrizes(token, timestamps.referralsPrizes),
                getReferralsRules(token, timestamps.referralsRules),
                getRemoteAccountContracts(token, timestamps.remoteAccountContracts)
        ),
                {
                    // Indices 0 to 33 follow the request list in order. Inserting or removing a
                    // request means shifting every later index, or the unchecked casts will put
                    // lists into the wrong parameters. For example, getPerfectScores is the 24th
                    // entry, so its result is read as it[23] and cast to List<DbPerfectScore>.
                    MembershipData(
                            it[0] as List<DbAccountProduct>,
                            it[1] as List<DbBooking>,
                            it[2] as List<DbChallenge>,
                            it[3] as List<DbChallengeAttendance>,
                            it[4] as List<DbChallengeJoin>,
                            it[5] as List<DbChallengeParticipant>,
                            it[6] as List<DbChallengeProgress>,
                            it[7] as List<DbChallengeTrackingService>,
                            it[8] as List<DbClassesParticipant>,
                            it[9] as List<DbClassesRating>,
                            it[10] as List<DbClassesVisit>,
                            it[11] as List<DbCompetition>,
                            it[12] as List<DbCompetitionAttendance>,
                            it[13] as List<DbCompetitionJoin>,
                            it[14] as List<DbCompetitionParticipant>,
                            it[15] as List<DbCompetitionProgress>,
                            it[16] as List<DbCompetitionTrackingService>,
                            it[17] as List<DbContractCharge>,
                            it[18] as List<DbFavouriteClassType>,
                            it[19] as List<DbFavouriteClub>,
                            it[20] as List<DbFavouriteTrainer>,
                            it[21] as List<DbFeatureSetting>,
                            it[22] as List<DbPaymentPlan>,
                            it[23] as List<DbPerfectScore>,
                            it[24] as List<DbPerfectScoreLevel>,
                            it[25] as List<DbProduct>,
                            it[26] as List<DbProductCategory>,
                            it[27] as List<DbProductProductCategory>,
                            it[28] as List<DbProductClub>,
                            it[29] as List<DbPushNotification>,
                            it[30] as List<DbReferral>,
                            it[31] as List<DbReferralsPrize>,
                            it[32] as List<DbReferralsRule>,
                            it[33] as List<DbRemoteAccountContract>
                    )
                }
        )
    } ?: Single.just(MembershipData())
}

/**
 * Fetches records scoped to one company (class types, club limits and photos, contacts, equipment,
 * opening hours and exceptions, trainers, trainer-club links and URLs) and returns them as one
 * CompanyData. Every request gets both the token and companyId. A null token returns CompanyData()
 * built with its defaults.
 */
fun PerfectGymApi.getCompanyData(token: String?, companyId: Long, timestamps: CompanyTimestamps): Single<CompanyData> {
    // Without a token no request is made, and the default CompanyData is returned through the
    // elvis branch.
    return token?.run {
        // Zips ten company-scoped requests, each with its own field from CompanyTimestamps. The
        // combined Single emits only when all ten succeed and fails as soon as any one fails.
        Single.zip(listOf(
                getClassesTypes(token, companyId, timestamps.classType),
                getClubsLimits(token, companyId, timestamps.clubLimit),
                getClubsPhotos(token, companyId, timestamps.clubPhoto),
                getContacts(token, companyId, timestamps.contact),
                getEquipment(token, companyId, timestamps.equipment),
                getOpeningHours(token, companyId, timestamps.openingHours),
                getOpeningHoursExceptions(token, companyId, timestamps.openingHoursExceptions),
                getTrainers(token, companyId, timestamps.trainer),
                getTrainersClubs(token, companyId, timestamps.trainerClub),
                getUrls(token, companyId, timestamps.url)
        ),
                {
                    // The first CompanyData argument is always null and has no matching request.
                    // The remaining ten arguments read it[0] to it[9] in the same order as the
                    // request list above, so the two must be changed together.
                    CompanyData(
                            null,
                            it[0] as List<DbClassesType>,
                            it[1] as List<DbClubLimit>,
                            it[2] as List<DbClubPhoto>,
                            it[3] as List<DbContact>,
                            it[4] as List<DbEquipment>,
                            it[5] as List<DbOpeningHours>,
                            it[6] as List<DbOpeningHoursExceptions>,
                            it[7] as List<DbTrainer>,
                            it[8] as List<DbTrainerClub>,
                            it[9] as List<DbUrl>
                    )
                }
        )
    } ?: Single.just(CompanyData())
}
