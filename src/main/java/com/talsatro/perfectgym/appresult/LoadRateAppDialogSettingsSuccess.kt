/*
 * Wraps the loaded rate-app dialog settings as a successful load result.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbRateAppDialogSettings

data class LoadRateAppDialogSettingsSuccess(val settings: DbRateAppDialogSettings) : LoadRateAppDialogSettingsResult(), DbSuccess
