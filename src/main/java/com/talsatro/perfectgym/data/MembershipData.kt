/*
 * Bundles thirty-four lists of Db-prefixed record types into one value that has no logic of its
 * own. Each property is a read-only List that defaults to empty, so a caller can pass only the
 * collections it has and leave the rest empty. Because it is a data class, it has value-based
 * equals, hashCode, toString and copy.
 */
package com.talsatro.perfectgym.data

/**
 * Build instances with named arguments, because positional arguments and componentN destructuring
 * follow this exact property order and would silently shift if a property were inserted.
 * copy(bookings = newList) replaces one list and reuses the other thirty-three list references
 * unchanged. Two instances are equal only when every pair of lists is equal element by element.
 */
data class MembershipData(
    val accountProducts: List<DbAccountProduct> = emptyList(),
    val bookings: List<DbBooking> = emptyList(),
    val challenges: List<DbChallenge> = emptyList(),
    val challengesAttendances: List<DbChallengeAttendance> = emptyList(),
    val challengesJoins: List<DbChallengeJoin> = emptyList(),
    val challengesParticipants: List<DbChallengeParticipant> = emptyList(),
    val challengesProgresses: List<DbChallengeProgress> = emptyList(),
    val challengesTracingServices: List<DbChallengeTrackingService> = emptyList(),
    val classesParticipants: List<DbClassesParticipant> = emptyList(),
    val classesRatings: List<DbClassesRating> = emptyList(),
    val classesVisits: List<DbClassesVisit> = emptyList(),
    val competitions: List<DbCompetition> = emptyList(),
    val competitionsAttendances: List<DbCompetitionAttendance> = emptyList(),
    val competitionsJoins: List<DbCompetitionJoin> = emptyList(),
    val competitionsParticipants: List<DbCompetitionParticipant> = emptyList(),
    val competitionsProgresses: List<DbCompetitionProgress> = emptyList(),
    val competitionsTrackingServices: List<DbCompetitionTrackingService> = emptyList(),
    val contractCharges: List<DbContractCharge> = emptyList(),
    val favouriteClasses: List<DbFavouriteClassType> = emptyList(),
    val favouriteClubs: List<DbFavouriteClub> = emptyList(),
    val favouriteTrainers: List<DbFavouriteTrainer> = emptyList(),
    val featureSettings: List<DbFeatureSetting> = emptyList(),
    val paymentPlans: List<DbPaymentPlan> = emptyList(),
    val perfectScores: List<DbPerfectScore> = emptyList(),
    val perfectScoreLevels: List<DbPerfectScoreLevel> = emptyList(),
    val products: List<DbProduct> = emptyList(),
    val productCategories: List<DbProductCategory> = emptyList(),
    val productProductCategories: List<DbProductProductCategory> = emptyList(),
    val productsClubs: List<DbProductClub> = emptyList(),
    val pushNotifications: List<DbPushNotification> = emptyList(),
    val referrals: List<DbReferral> = emptyList(),
    val referralsPrizes: List<DbReferralsPrize> = emptyList(),
    val referralsRules: List<DbReferralsRule> = emptyList(),
    val remoteAccountContracts: List<DbRemoteAccountContract> = emptyList()
)
