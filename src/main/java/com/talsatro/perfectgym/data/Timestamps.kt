/*
 * Holds a flat, immutable record of Long values, one per named data area, with no behaviour beyond
 * what a Kotlin data class generates.
 */
package com.talsatro.perfectgym.data

/**
 * Each property is a read-only Long that defaults to 0, so a caller can name only the values it
 * has and leave the rest at 0, and a 0 here cannot be told apart from an omitted value. As a data
 * class, two instances are equal only when every property matches, and copy(booking = 5) returns a
 * new instance with just that value changed while the original stays as it was.
 */
data class Timestamps(
    val account: Long = 0,
    val accountNotificationsSettings: Long = 0,
    val accountProducts: Long = 0,
    val activityConfiguration: Long = 0,
    val booking: Long = 0,
    val challenges: Long = 0,
    val challengesAttendances: Long = 0,
    val challengesJoins: Long = 0,
    val challengesParticipants: Long = 0,
    val challengesProgresses: Long = 0,
    val challengesTrackingServices: Long = 0,
    val classesParticipant: Long = 0,
    val classesRatings: Long = 0,
    val classTag: Long = 0,
    val classTypeTag: Long = 0,
    val classesTypesRatingSummaries: Long = 0,
    val classesVisits: Long = 0,
    val club: Long = 0,
    val companies: Long = 0,
    val competitions: Long = 0,
    val competitionsAttendances: Long = 0,
    val competitionsJoins: Long = 0,
    val competitionsParticipants: Long = 0,
    val competitionsProgresses: Long = 0,
    val competitionsTrackingServices: Long = 0,
    val contractCharges: Long = 0,
    val favouriteClasses: Long = 0,
    val favouriteClubs: Long = 0,
    val favouriteTrainers: Long = 0,
    val featureSettings: Long = 0,
    val goals: Long = 0,
    val goalsProgresses: Long = 0,
    val notifications: Long = 0,
    val perfectScoreLevels: Long = 0,
    val products: Long = 0,
    val productsCategories: Long = 0,
    val productProductCategories: Long = 0,
    val productsClubs: Long = 0,
    val referrals: Long = 0,
    val referralsPrizes: Long = 0,
    val referralsRules: Long = 0,
    val remoteAccounts: Long = 0,
    val remoteAccountContracts: Long = 0,
    val remotePaymentPlans: Long = 0,
    val timelineActivity: Long = 0,
    val timelineActivityStat: Long = 0,
    val trackingService: Long = 0,
    val trackingServiceActivity: Long = 0,
    val trackingServiceConnection: Long = 0
)
