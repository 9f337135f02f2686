/*
 * Describes how to connect to a tracking service: an auth method kept as a raw string, plus auth
 * and redirect URLs. The nested enum maps the two known method strings through Moshi @Json names.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class TrackingServiceConnectionDetailsGoApiDto(
    val authMethod: String,
    val authUrl: String,
    val redirectUrl: String,
) {
    @Suppress("EnumNaming")
    enum class AuthMethod(val value: String) {
        @Json(name = VALUE_OAUTH_1)
        oAuth1(VALUE_OAUTH_1),

        @Json(name = VALUE_OAUTH_2)
        oAuth2(VALUE_OAUTH_2),
    }

    private companion object {
        const val VALUE_OAUTH_1 = "OAuth1"
        const val VALUE_OAUTH_2 = "OAuth2"
    }
}
