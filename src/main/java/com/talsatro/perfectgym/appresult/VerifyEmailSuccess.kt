/*
 * Successful email-verification result, which carries an action string.
 */
package com.talsatro.perfectgym.appresult

data class VerifyEmailSuccess(val action: String) : VerifyEmailCallResult(), CallSuccess
