/*
 * Sealed root of authentication call outcomes, extended by AuthSuccess and AuthFailure.
 */
package com.talsatro.perfectgym.appresult

sealed class AuthResult : CallResult
