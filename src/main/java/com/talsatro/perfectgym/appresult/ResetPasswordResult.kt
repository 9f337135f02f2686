/*
 * Sealed root of reset-password outcomes, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class ResetPasswordResult : CallResult
