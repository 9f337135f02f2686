/*
 * Sealed root that limits email-verification results to their success and failure subclasses.
 */
package com.talsatro.perfectgym.appresult

sealed class VerifyEmailCallResult: CallResult
