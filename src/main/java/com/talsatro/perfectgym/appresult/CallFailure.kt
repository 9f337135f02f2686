/*
 * Joins the call-result and failure interfaces, adding an optional code.
 */
package com.talsatro.perfectgym.appresult

/**
 * The code is the server's error code, when the server gave one.
 */
interface CallFailure : CallResult, Failure {
    val code: String?
}
