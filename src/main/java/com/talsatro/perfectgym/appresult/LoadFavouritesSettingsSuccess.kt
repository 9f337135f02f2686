/*
 * Success outcome of loading favourites settings, holding one settings object, not a list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbFavouritesSettings

data class LoadFavouritesSettingsSuccess(val settings: DbFavouritesSettings) : LoadFavouritesSettingsResult(), DbSuccess
