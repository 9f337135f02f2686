/*
 * Wraps the raw action string of a verify-email response; callers turn it into an Action through
 * fromValue.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class VerifyEmailGoApiDto(
        val action: String
) {
    /**
     * Each constant pairs with the exact, case-sensitive string that the action field must equal
     * to match.
     */
    enum class Action(val action: String) {
        LOG_IN("LogIn"),
        SIGN_UP("SignUp"),
        PASSWORD_FB("PasswordForFacebookAccount"),
        ON_LINE_JOIN("OnlineJoin");

        companion object {
            /**
             * Returns null for any action string not listed, so callers must handle unknown
             * actions.
             */
            fun fromValue(action: String): Action? = values().find { it.action == action }
        }
    }
}
