/*
 * Holds one external link for a club, typed by the kind of media it points to. Because mediaType
 * uses the enum, Moshi decodes it through the @Json names below.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class ClubUrlGoApiDto(
        val clubId: Long,
        val mediaType: MediaType,
        val url: String,
        val companyId: Long,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean
) {
    enum class MediaType(val value: String) {
        @Json(name = "Facebook")
        facebook("Facebook"),
        @Json(name = "Twitter")
        twitter("Twitter"),
        @Json(name = "LinkedIn")
        linkedIn("LinkedIn"),
        @Json(name = "YouTube")
        youTube("YouTube"),
        @Json(name = "Pinterest")
        pinterest("Pinterest"),
        @Json(name = "Instagram")
        instagram("Instagram"),
        @Json(name = "Foursquare")
        foursquare("Foursquare"),
        @Json(name = "Blog")
        blog("Blog"),
        @Json(name = "GooglePlus")
        googlePlus("GooglePlus"),
        @Json(name = "GoogleMaps")
        googleMaps("GoogleMaps")
    }
}
