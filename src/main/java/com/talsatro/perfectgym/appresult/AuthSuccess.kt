/*
 * Successful authentication outcome with a nullable token, an action string and a nullable
 * email-confirmed flag.
 */
package com.talsatro.perfectgym.appresult

data class AuthSuccess(
    val token: String?,
    val action: String,
    val isEmailConfirmed: Boolean?
) : AuthResult(), CallSuccess
