/*
 * Carries an optional application type and white label id, both nullable Strings that default to
 * null.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

import com.squareup.moshi.Json

data class ClientApplicationInfo(
    val type: String? = null,
    val whiteLabelId: String? = null,
) {

    /**
     * The type field stores a plain String, so callers pass a constant's value rather than the
     * enum itself.
     */
    enum class Type(val value: String) {

        /**
         * Moshi reads and writes this constant as "Universal".
         */
        @Json(name = "Universal")
        universal("Universal"),

        @Json(name = "WhiteLabel")
        whiteLabel("WhiteLabel")
    }
}
