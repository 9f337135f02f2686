/*
 * Singleton with no data, returned when perfect-score settings were saved.
 */
package com.talsatro.perfectgym.appresult

object SavePerfectScoreSettingsSuccess : SavePerfectScoreSettingsResult(), DbSuccess
