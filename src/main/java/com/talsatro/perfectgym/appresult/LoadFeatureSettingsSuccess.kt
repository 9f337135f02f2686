/*
 * Success outcome of loading feature settings, holding the loaded list of feature settings.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbFeatureSetting

data class LoadFeatureSettingsSuccess(val settings: List<DbFeatureSetting>) : LoadFeatureSettingsResult(), DbSuccess
