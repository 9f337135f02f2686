/*
 * Sealed root of favourites-settings save outcomes, typed as DbResult rather than CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class SaveFavouritesSettingsResult : DbResult
