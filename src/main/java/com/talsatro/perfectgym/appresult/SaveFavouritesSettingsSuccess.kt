/*
 * A single shared object marks a save with no payload to return.
 */
package com.talsatro.perfectgym.appresult

object SaveFavouritesSettingsSuccess : SaveFavouritesSettingsResult(), DbSuccess
