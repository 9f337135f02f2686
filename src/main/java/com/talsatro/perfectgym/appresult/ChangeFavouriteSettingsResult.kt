/*
 * Sealed root for favourite-settings change outcomes, split into a success object and a failure
 * class.
 */
package com.talsatro.perfectgym.appresult

sealed class ChangeFavouriteSettingsResult : CallResult
