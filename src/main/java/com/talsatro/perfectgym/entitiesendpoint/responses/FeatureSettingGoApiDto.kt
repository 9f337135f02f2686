/*
 * Reports whether a named feature is available for a company, and includes the record's id and
 * timestamp. The nested enum lists the known feature names. Because featureName is typed as
 * String, any name the server sends is kept as is, and callers must match it against
 * FeatureName.value themselves.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class FeatureSettingGoApiDto(
    val id: Long,
    val timestamp: Long,
    val isAvailable: Boolean,
    val featureName: String,
    val companyId: Long
) {
    enum class FeatureName(val value: String) {
        @Json(name = "MobileCheckIn") mobileCheckIn("MobileCheckIn"),
        @Json(name = "ClubWhoIsIn") clubWhoIsIn("ClubWhoIsIn"),
        @Json(name = "Referrals") referrals("Referrals"),
        @Json(name = "Classes") classes("Classes"),
        @Json(name = "PerfectScore") perfectScore("PerfectScore"),
        @Json(name = "Payments") payments("Payments"),
        @Json(name = "Products") products("Products"),
        @Json(name = "ClubGames") clubGames("ClubGames"),
        @Json(name = "Instructors") instructors("Instructors"),
        @Json(name = "ClassesWhoIsIn") classesWhoIsIn("ClassesWhoIsIn"),
        @Json(name = "Ratings") ratings("Ratings"),
        @Json(name = "ContractPayments") contractPayments("ContractPayments"),
        @Json(name = "PersonalTrainings") personalTrainings("PersonalTrainings"),
        @Json(name = "FacilityBooking") facilityBooking("FacilityBooking"),
        @Json(name = "ProductPayments") productPayments("ProductPayments"),
        @Json(name = "Goals") goals("Goals")
    }
}
