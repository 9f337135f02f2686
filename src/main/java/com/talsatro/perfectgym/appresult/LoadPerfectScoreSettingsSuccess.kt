/*
 * Wraps the loaded settings record as a successful perfect-score settings load.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbPerfectScoreSettings

data class LoadPerfectScoreSettingsSuccess(val perfectScoreSettings: DbPerfectScoreSettings) : LoadPerfectScoreSettingsResult(), DbSuccess
