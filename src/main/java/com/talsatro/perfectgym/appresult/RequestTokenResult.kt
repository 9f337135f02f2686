/*
 * Sealed root of request-token outcomes, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class RequestTokenResult : CallResult
