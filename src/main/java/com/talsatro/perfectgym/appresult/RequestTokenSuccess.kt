/*
 * Request-token success outcome, carrying the obtained requestToken string for later use.
 */
package com.talsatro.perfectgym.appresult

data class RequestTokenSuccess(val requestToken: String) : RequestTokenResult(), CallSuccess
