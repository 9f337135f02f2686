/*
 * Request payload for a test push; the screen identifier and object id default to null, so callers
 * may omit both.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

import com.squareup.moshi.Json

data class SendTestPushParams(
        val recipientAccountId: Long,
        val title: String,
        val content: String,
        val businessObjectScreenIdentifier: String? = null,
        val businessObjectId: Long? = null
) {

    /**
     * The field above is a plain String, so callers pass a constant's value explicitly rather than
     * the enum itself.
     */
    enum class BusinessObjectScreenIdentifier(
            val value: String) {

        @Json(name = "ClassDetails")
        classDetails("ClassDetails"),

        @Json(name = "CompetitionDetails")
        competitionDetails("CompetitionDetails"),

        @Json(name = "ChallengeDetails")
        challengeDetails("ChallengeDetails"),
    }
}
