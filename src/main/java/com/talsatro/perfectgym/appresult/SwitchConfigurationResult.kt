/*
 * Sealed parent for configuration switch results, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class SwitchConfigurationResult : CallResult
