/*
 * Sealed root of privacy-settings results, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class GetAccountPrivacySettingsResult : CallResult
