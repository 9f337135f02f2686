/*
 * Authorization result holding the token and how to send it, the email confirmation state and an
 * optional expiry.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class AccountAuthorizationGoApiDto(
    val token: String,
    val action: String,
    val isEmailConfirmed: Boolean,
    val tokenType: String,
    val authorizationHeader: String,
    val expireTime: String? = null,
) {
    enum class Action(val value: String) { @Json(name = "LogIn") logIn("LogIn"), @Json(name = "SignUp") signUp("SignUp"), @Json(name = "WaitingForEmailConfirmation") waitingForEmailConfirmation("WaitingForEmailConfirmation") }
}
