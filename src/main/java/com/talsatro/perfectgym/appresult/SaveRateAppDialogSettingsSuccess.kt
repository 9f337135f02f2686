/*
 * Singleton with no data, returned when rate-app dialog settings were saved.
 */
package com.talsatro.perfectgym.appresult

object SaveRateAppDialogSettingsSuccess : SaveRateAppDialogSettingsResult(), DbSuccess
