/*
 * Singleton success, because a completed favourite-settings change carries no data.
 */
package com.talsatro.perfectgym.appresult

object ChangeFavouriteSettingsSuccess : ChangeFavouriteSettingsResult(), CallSuccess
