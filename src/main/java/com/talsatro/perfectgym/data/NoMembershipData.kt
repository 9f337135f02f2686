/*
 * Bundles seventeen read-only lists of database records into one value so they travel together; as
 * a data class it gets structural equals, hashCode, toString and copy, so a changed set is built
 * with copy.
 */
package com.talsatro.perfectgym.data

/**
 * Every parameter defaults to an empty list, so callers name only the lists they have and the rest
 * are empty rather than null.
 */
data class NoMembershipData(
        val accounts: List<DbAccount> = emptyList(),
        val activitiesConfigurations: List<DbActivityConfiguration> = emptyList(),
        val challengesTrackingServices: List<DbChallengeTrackingService> = emptyList(),
        val classesTags: List<DbClassesTag> = emptyList(),
        val classesTypesRatingSummaries: List<DbClassesTypesRatingSummary> = emptyList(),
        val classesTypesTags: List<DbClassesTypeTag> = emptyList(),
        val companies: List<DbCompany> = emptyList(),
        val clubs: List<DbClub> = emptyList(),
        val goals: List<DbGoal> = emptyList(),
        val goalsProgresses: List<DbGoalProgress> = emptyList(),
        val notifications: List<DbPushNotification> = emptyList(),
        val remoteAccounts: List<DbRemoteAccount> = emptyList(),
        val timelineActivities: List<DbTimelineActivity> = emptyList(),
        val timelineActivitiesStats: List<DbTimelineActivityStat> = emptyList(),
        val trackingServices: List<DbTrackingService> = emptyList(),
        val trackingServicesActivities: List<DbTrackingServiceActivity> = emptyList(),
        val trackingServicesConnections: List<DbTrackingServiceConnection> = emptyList()
)
