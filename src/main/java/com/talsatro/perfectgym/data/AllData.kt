/*
 * Holds one list per record type, each defaulting to an empty list, and combines two such
 * snapshots into one. Callers can build an instance with named arguments for only the lists they
 * have, then fold other instances in with merge. For each list, merge pairs it with the list of
 * the same name in the other instance and passes both to forceAddAll, this instance's list first
 * and the other's second. Because every property is a val, merging never reassigns a property of
 * either input, and the combined lists exist only in the new instance that copy returns.
 */
package com.talsatro.perfectgym.data

/**
 * As a data class, equals, hashCode, toString and copy are generated over every constructor
 * property, so two instances are equal only when all their lists compare equal. The empty-list
 * defaults mean no property is ever null, and an instance created with no arguments holds nothing
 * in any list. activitiesConfigurations and trackingServicesActivitiesConfiguration share the
 * element type DbActivityConfiguration but are separate properties. merge combines each one only
 * with its namesake in the other instance, never with each other.
 */
data class AllData(
    val accountProducts: List<DbAccountProduct> = emptyList(),
    val accounts: List<DbAccount> = emptyList(),
    val accountPrivacySettings: List<AccountPrivacySettings> = emptyList(),
    val accountNotificationsSettings: List<DbAccountNotificationsSettings> = emptyList(),
    val activitiesConfigurations: List<DbActivityConfiguration> = emptyList(),
    val bookings: List<DbBooking> = emptyList(),
    val contracts: List<DbRemoteAccountContract> = emptyList(),
    val companies: List<DbCompany> = emptyList(),
    val challenges: List<DbChallenge> = emptyList(),
    val challengesAttendances: List<DbChallengeAttendance> = emptyList(),
    val challengesJoins: List<DbChallengeJoin> = emptyList(),
    val challengesParticipants: List<DbChallengeParticipant> = emptyList(),
    val challengesProgresses: List<DbChallengeProgress> = emptyList(),
    val challengesTrackingServices: List<DbChallengeTrackingService> = emptyList(),
    val classes: List<DbClasses> = emptyList(),
    val classesParticipants: List<DbClassesParticipant> = emptyList(),
    val classesRatings: List<DbClassesRating> = emptyList(),
    val classesTags: List<DbClassesTag> = emptyList(),
    val classesTypes: List<DbClassesType> = emptyList(),
    val classesTypesRatingSummaries: List<DbClassesTypesRatingSummary> = emptyList(),
    val classesTypesTags: List<DbClassesTypeTag> = emptyList(),
    val classesVisits: List<DbClassesVisit> = emptyList(),
    val clubs: List<DbClub> = emptyList(),
    val clubLimits: List<DbClubLimit> = emptyList(),
    val clubsPhotos: List<DbClubPhoto> = emptyList(),
    val competitions: List<DbCompetition> = emptyList(),
    val competitionsAttendances: List<DbCompetitionAttendance> = emptyList(),
    val competitionsJoins: List<DbCompetitionJoin> = emptyList(),
    val competitionsParticipants: List<DbCompetitionParticipant> = emptyList(),
    val competitionsProgresses: List<DbCompetitionProgress> = emptyList(),
    val competitionsTrackingServices: List<DbCompetitionTrackingService> = emptyList(),
    val contacts: List<DbContact> = emptyList(),
    val contractCharges: List<DbContractCharge> = emptyList(),
    val equipment: List<DbEquipment> = emptyList(),
    val favouriteClasses: List<DbFavouriteClassType> = emptyList(),
    val favouriteClubs: List<DbFavouriteClub> = emptyList(),
    val favouriteTrainers: List<DbFavouriteTrainer> = emptyList(),
    val featureSettings: List<DbFeatureSetting> = emptyList(),
    val goals: List<DbGoal> = emptyList(),
    val goalsProgresses: List<DbGoalProgress> = emptyList(),
    val notifications: List<DbPushNotification> = emptyList(),
    val openingHours: List<DbOpeningHours> = emptyList(),
    val openingHoursExceptions: List<DbOpeningHoursExceptions> = emptyList(),
    val paymentPlans: List<DbPaymentPlan> = emptyList(),
    val perfectScores: List<DbPerfectScore> = emptyList(),
    val perfectScoreLevels: List<DbPerfectScoreLevel> = emptyList(),
    val products: List<DbProduct> = emptyList(),
    val productsCategories: List<DbProductCategory> = emptyList(),
    val productProductCategories: List<DbProductProductCategory> = emptyList(),
    val productsClubs: List<DbProductClub> = emptyList(),
    val remoteAccounts: List<DbRemoteAccount> = emptyList(),
    val referrals: List<DbReferral> = emptyList(),
    val referralsPrizes: List<DbReferralsPrize> = emptyList(),
    val referralsRules: List<DbReferralsRule> = emptyList(),
    val trackingServices: List<DbTrackingService> = emptyList(),
    val timelineActivities: List<DbTimelineActivity> = emptyList(),
    val timelineActivitiesStats: List<DbTimelineActivityStat> = emptyList(),
    val trackingServicesActivities: List<DbTrackingServiceActivity> = emptyList(),
    val trackingServicesActivitiesConfiguration: List<DbActivityConfiguration> = emptyList(),
    val trackingServicesConnections: List<DbTrackingServiceConnection> = emptyList(),
    val trainers: List<DbTrainer> = emptyList(),
    val trainersClubs: List<DbTrainerClub> = emptyList(),
    val urls: List<DbUrl> = emptyList()
) {
    // favouriteClasses are kept from this instance and not merged
    fun merge(other: AllData): AllData {
        // copy keeps this instance's value for any constructor parameter that is not named here,
        // so leaving a property out of this call discards the other instance's value for it.
        // favouriteClasses is handled that way: if this holds [a] and other holds [b], the result
        // holds [a]. For a named property such as clubs, the result is whatever forceAddAll
        // returns for (this.clubs, other.clubs). A property added to the constructor later is also
        // kept only from this instance until a line for it is added here. Because every argument
        // is passed by name, the order of the lines has no effect on which list goes to which
        // property.
        return copy(
            accountProducts = forceAddAll(accountProducts, other.accountProducts),
            accounts = forceAddAll(accounts, other.accounts),
            accountPrivacySettings = forceAddAll(accountPrivacySettings, other.accountPrivacySettings),
            accountNotificationsSettings = forceAddAll(accountNotificationsSettings, other.accountNotificationsSettings),
            activitiesConfigurations = forceAddAll(activitiesConfigurations, other.activitiesConfigurations),
            bookings = forceAddAll(bookings, other.bookings),
            contracts = forceAddAll(contracts, other.contracts),
            companies = forceAddAll(companies, other.companies),
            challenges = forceAddAll(challenges, other.challenges),
            challengesAttendances = forceAddAll(challengesAttendances, other.challengesAttendances),
            challengesJoins = forceAddAll(challengesJoins, other.challengesJoins),
            challengesParticipants = forceAddAll(challengesParticipants, other.challengesParticipants),
            challengesProgresses = forceAddAll(challengesProgresses, other.challengesProgresses),
            challengesTrackingServices = forceAddAll(challengesTrackingServices, other.challengesTrackingServices),
            classes = forceAddAll(classes, other.classes),
            classesParticipants = forceAddAll(classesParticipants, other.classesParticipants),
            classesRatings = forceAddAll(classesRatings, other.classesRatings),
            classesTags = forceAddAll(classesTags, other.classesTags),
            classesTypes = forceAddAll(classesTypes, other.classesTypes),
            classesTypesRatingSummaries = forceAddAll(classesTypesRatingSummaries, other.classesTypesRatingSummaries),
            classesTypesTags = forceAddAll(classesTypesTags, other.classesTypesTags),
            classesVisits = forceAddAll(classesVisits, other.classesVisits),
            clubs = forceAddAll(clubs, other.clubs),
            clubLimits = forceAddAll(clubLimits, other.clubLimits),
            clubsPhotos = forceAddAll(clubsPhotos, other.clubsPhotos),
            competitions = forceAddAll(competitions, other.competitions),
            competitionsAttendances = forceAddAll(competitionsAttendances, other.competitionsAttendances),
            competitionsJoins = forceAddAll(competitionsJoins, other.competitionsJoins),
            competitionsParticipants = forceAddAll(competitionsParticipants, other.competitionsParticipants),
            competitionsProgresses = forceAddAll(competitionsProgresses, other.competitionsProgresses),
            competitionsTrackingServices = forceAddAll(competitionsTrackingServices, other.competitionsTrackingServices),
            contacts = forceAddAll(contacts, other.contacts),
            contractCharges = forceAddAll(contractCharges, other.contractCharges),
            equipment = forceAddAll(equipment, other.equipment),
            favouriteClubs = forceAddAll(favouriteClubs, other.favouriteClubs),
            favouriteTrainers = forceAddAll(favouriteTrainers, other.favouriteTrainers),
            featureSettings = forceAddAll(featureSettings, other.featureSettings),
            goals = forceAddAll(goals, other.goals),
            goalsProgresses = forceAddAll(goalsProgresses, other.goalsProgresses),
            notifications = forceAddAll(notifications, other.notifications),
            openingHours = forceAddAll(openingHours, other.openingHours),
            openingHoursExceptions = forceAddAll(openingHoursExceptions, other.openingHoursExceptions),
            paymentPlans = forceAddAll(paymentPlans, other.paymentPlans),
            perfectScores = forceAddAll(perfectScores, other.perfectScores),
            perfectScoreLevels = forceAddAll(perfectScoreLevels, other.perfectScoreLevels),
            products = forceAddAll(products, other.products),
            productsCategories = forceAddAll(productsCategories, other.productsCategories),
            productProductCategories = forceAddAll(productProductCategories, other.productProductCategories),
            productsClubs = forceAddAll(productsClubs, other.productsClubs),
            remoteAccounts = forceAddAll(remoteAccounts, other.remoteAccounts),
            referrals = forceAddAll(referrals, other.referrals),
            referralsPrizes = forceAddAll(referralsPrizes, other.referralsPrizes),
            referralsRules = forceAddAll(referralsRules, other.referralsRules),
            trackingServices = forceAddAll(trackingServices, other.trackingServices),
            timelineActivities = forceAddAll(timelineActivities, other.timelineActivities),
            timelineActivitiesStats = forceAddAll(timelineActivitiesStats, other.timelineActivitiesStats),
            trackingServicesActivities = forceAddAll(trackingServicesActivities, other.trackingServicesActivities),
            trackingServicesActivitiesConfiguration = forceAddAll(trackingServicesActivitiesConfiguration, other.trackingServicesActivitiesConfiguration),
            trackingServicesConnections = forceAddAll(trackingServicesConnections, other.trackingServicesConnections),
            trainers = forceAddAll(trainers, other.trainers),
            trainersClubs = forceAddAll(trainersClubs, other.trainersClubs),
            urls = forceAddAll(urls, other.urls)
        )
    }
}
