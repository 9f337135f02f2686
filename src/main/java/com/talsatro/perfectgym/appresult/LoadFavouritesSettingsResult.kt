/*
 * Sealed result of loading favourites settings, so a when over it can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadFavouritesSettingsResult : DbResult
