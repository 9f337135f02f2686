/*
 * Sealed parent for application start results, under CallResult for exhaustive handling.
 */
package com.talsatro.perfectgym.appresult

sealed class StartApplicationResult : CallResult
