/*
 * Carries an account's profile: required identity and state fields, optional profile fields
 * defaulting to null, and extra addresses as AccountEmailGoApiDto entries.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class AccountGoApiDto(
    val email: String,
    val isEmailConfirmed: Boolean,
    val firstName: String,
    val lastName: String,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val nickName: String? = null,
    val birthdate: String? = null,
    val phoneNumber: String? = null,
    val gender: String? = null,
    val photoUrl: String? = null,
    val instagramUrl: String? = null,
    val additionalEmails: List<AccountEmailGoApiDto>? = null,
) {
    enum class Gender(val value: String) { @Json(name = "Male") male("Male"), @Json(name = "Female") female("Female"), @Json(name = "Other") other("Other") }
}
