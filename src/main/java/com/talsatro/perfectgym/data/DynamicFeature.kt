/*
 * Entry names and featureName strings differ (PAYMENTS_PRODUCTS is "ProductPayments"), so match
 * server rows on featureName, not on the entry name.
 */
package com.talsatro.perfectgym.data

/**
 * A feature the member's company can switch on or off, under the name the server's feature settings
 * give it (DbFeatureSetting.featureName).
 */
enum class DynamicFeature(val featureName: String) {
    CLASSES("Classes"),
    /**
     * The server name is "Ratings", not "ClassesRatings".
     */
    CLASSES_RATINGS("Ratings"),
    CLASSES_WHO_IS_IN("ClassesWhoIsIn"),
    COURSES("Courses"),
    FACILITY_BOOKING("FacilityBooking"),
    FAMILY_BOOKING("FamilyBooking"),
    GOALS("Goals"),
    MOBILE_CHECK_IN("MobileCheckIn"),
    PAYMENTS_PRODUCTS("ProductPayments"),
    PERFECT_SCORE("PerfectScore"),
    PERSONAL_TRAININGS("PersonalTrainings"),
    REFERRALS("Referrals")
}
