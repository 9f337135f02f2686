package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * The stored favourites filter of the classes list.
 */
data class FavouritesSettingsAppOutput(
    val loadedSettingsS: Observable<DbFavouritesSettings>
)
