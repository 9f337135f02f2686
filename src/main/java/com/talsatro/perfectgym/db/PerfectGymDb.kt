package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.CompanyTimestamps
import com.talsatro.perfectgym.data.MembershipData
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.data.Timestamps

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Completable.mergeArray subscribes to every save at once, so no table is written before another
 * and none may rely on another's rows already existing. The first failing save terminates the
 * merged Completable and disposes the rest, which can leave some tables written and others not.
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
 * Saves the tables that do not depend on a membership, with the same unordered, fail-fast merge as
 * saveMembershipData. Completion means every listed save has completed.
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
 * Saves the company-scoped tables, matching those whose timestamps loadCompanyTimestamps reads,
 * apart from classes, which is read there but not saved here. Saves run concurrently and the first
 * error ends the whole Completable.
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
 * Writes every table from a full snapshot in one merged Completable. As with the other save
 * groups, there is no ordering between tables and one failed save errors the whole result while
 * others may already have committed.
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
 * Single.zip over an Iterable hands the zipper an Array<Any>, which is why every element is cast
 * to Number before toLong. All 49 queries must succeed; the first error fails the whole Single and
 * no partial Timestamps is produced.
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
                loadDbProductsClubsMaxTimestamp(),
                loadDbProductsCategoriesMaxTimestamp(),
                loadDbProductProductCategoriesMaxTimestamp(),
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

fun List<Long>.toTimestamps(): Timestamps {
    // Guards against the loader list and the constructor drifting apart in length. A wrong count
    // fails fast with IllegalArgumentException inside the zip function, so the Single errors
    // instead of building Timestamps from shifted values.
    require(this.size == 49) { "timestamps list must have 49 elements and has ${this.size}" }
    // Each index maps positionally onto a Timestamps constructor parameter, so the order here must
    // match the order of the list in loadTimestamps exactly. Adding a table means inserting its
    // loader at the right position there, shifting every later index here and raising the required
    // size.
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
 * Collects the per-company maximum timestamps with the same all-or-nothing semantics as
 * loadTimestamps. Every query is scoped by companyId, so the result only describes that company's
 * rows.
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

fun List<Long>.toCompanyTimestamps(): CompanyTimestamps {
    // Same positional contract as toTimestamps: eleven company loaders in, eleven constructor
    // arguments out. A size mismatch throws IllegalArgumentException, which the zip turns into an
    // error of the Single.
    require(this.size == 11) { "timestamps list must have 11 elements" }
    // The constructor is filled positionally, and its third and fourth slots take list[3] then
    // list[2], so the club limits timestamp (loaded fourth) goes before the clubs photos timestamp
    // (loaded third). Any reordering of loadCompanyTimestamps must keep this index mapping in
    // step, or the two values silently land in each other's fields.
    return this.let { list ->
        CompanyTimestamps(
                list[0], list[1], list[3], list[2], list[4], list[5], list[6], list[7], list[8],
                list[9],
                list[10]
        )
    }
}
