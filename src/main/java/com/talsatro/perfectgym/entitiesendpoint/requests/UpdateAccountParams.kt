/*
 * Holds account fields for an update request: three required strings, plus four optional ones that
 * default to null when omitted.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

import com.squareup.moshi.Json

data class UpdateAccountParams(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val birthdate: String? = null,
    val gender: String? = null,
    val nickName: String? = null,
    val instagramUrl: String? = null
) {
    enum class Gender(val value: String) {
        @Json(name = "Male") male("Male"),
        @Json(name = "Female") female("Female"),
        @Json(name = "Other") other("Other")
    }
}
