/*
 * Sealed base for rate-app dialog settings load outcomes, so its subclasses form a closed set.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadRateAppDialogSettingsResult : DbResult
